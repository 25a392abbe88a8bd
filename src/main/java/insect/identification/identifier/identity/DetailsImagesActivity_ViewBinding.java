/*
 * Binds a DetailsImagesActivity's title TextView to its field and sends taps on the close view to
 * its close method; a single unbind clears both.
 */
package insect.identification.identifier.identity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class DetailsImagesActivity_ViewBinding implements Unbinder {
  private DetailsImagesActivity target;

  private View view_close;

  /**
   * Uses the decor view as root, so the content view must already be set.
   */
  @UiThread
  public DetailsImagesActivity_ViewBinding(DetailsImagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsImagesActivity_ViewBinding(final DetailsImagesActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The close view is kept only in view_close, not on the activity, so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view_close = view;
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
    DetailsImagesActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view_close.setOnClickListener(null);
    view_close = null;
  }
}
