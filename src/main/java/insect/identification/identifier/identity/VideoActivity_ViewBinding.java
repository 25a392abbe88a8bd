/*
 * Binds a VideoActivity's title to its field and sends taps on the back view to its close method,
 * clearing both on a single unbind.
 */
package insect.identification.identifier.identity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View view_back;

  /**
   * Roots lookups at the decor view; call it after the content view is set.
   */
  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back id maps to the close method, and the view is kept only in view_back.
    view = Utils.findRequiredView(source, R.id.back, "method 'close'");
    view_back = view;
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
    VideoActivity target = this.target;
    // A repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view_back.setOnClickListener(null);
    view_back = null;
  }
}
