/*
 * Binds a ScanActivity's scan-line view, image and text to its fields and routes taps on btn_close
 * to its close method; unbind reverses this once.
 */
package insect.identification.identifier.identity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View view_btn_close;

  /**
   * Finds views under the decor view, so the content view must be set first.
   */
  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // Typed as plain View, so any view with id view_scan_line passes the cast.
    target.mScanLine = Utils.findRequiredViewAsType(source, R.id.view_scan_line, "field 'mScanLine'", View.class);
    target.plantImage = Utils.findRequiredViewAsType(source, R.id.plantImage, "field 'plantImage'", ImageView.class);
    // The field scantext is filled from the view with id loadingTexWebview, which must be a
    // TextView.
    target.scantext = Utils.findRequiredViewAsType(source, R.id.loadingTexWebview, "field 'scantext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view_btn_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // Nulling target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanLine = null;
    target.plantImage = null;
    target.scantext = null;

    view_btn_close.setOnClickListener(null);
    view_btn_close = null;
  }
}
