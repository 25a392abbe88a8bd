/*
 * Binds a GoogleDetailsImagesActivity's WebView and title to its fields and routes close taps to
 * its close method. unbind nulls the fields and detaches the listener, and works only once.
 */
package insect.identification.identifier.identity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class GoogleDetailsImagesActivity_ViewBinding implements Unbinder {
  private GoogleDetailsImagesActivity target;

  private View view_close;

  /**
   * Looks views up under the decor view, so call it after the content view is set.
   */
  @UiThread
  public GoogleDetailsImagesActivity_ViewBinding(GoogleDetailsImagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleDetailsImagesActivity_ViewBinding(final GoogleDetailsImagesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if no view with id webView exists or if that view is not a
    // WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
    GoogleDetailsImagesActivity target = this.target;
    // target is nulled before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.title = null;

    view_close.setOnClickListener(null);
    view_close = null;
  }
}
