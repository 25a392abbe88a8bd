/*
 * Binds a HistoryActivity's backgr image to its field and sends taps on the camera view to
 * importTap, undoing both on a single unbind.
 */
package insect.identification.identifier.identity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View view_camera;

  /**
   * Roots the lookup at the decor view, which holds the views only after the content view is set.
   */
  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.backgr = Utils.findRequiredViewAsType(source, R.id.backgr, "field 'backgr'", ImageView.class);
    // The camera view has no field; only view_camera holds it, so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.camera, "method 'importTap'");
    view_camera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.importTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // Throws on a second unbind because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgr = null;

    view_camera.setOnClickListener(null);
    view_camera = null;
  }
}
