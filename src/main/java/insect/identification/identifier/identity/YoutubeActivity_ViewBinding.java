/*
 * Binds a YoutubeActivity's title text view and web view fields from a view tree and makes taps on
 * the closeWebview view call the activity's close method. The one-argument constructor searches
 * the activity window's decor view. A missing view makes Utils.findRequiredView fail during
 * construction. unbind undoes the work by clearing both fields and the click listener. It works
 * once per binding: it nulls target first, so a second call throws IllegalStateException.
 */
package insect.identification.identifier.identity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class YoutubeActivity_ViewBinding implements Unbinder {
    private YoutubeActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View closeWebviewView;

    public YoutubeActivity_ViewBinding(YoutubeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YoutubeActivity_ViewBinding(final YoutubeActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.closeWebview, "method 'close'");
        closeWebviewView = view;
        // The debouncing listener drops extra taps that arrive before the first is handled, so a
        // quick double tap calls close only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        YoutubeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mWebView = null;

        closeWebviewView.setOnClickListener(null);
        closeWebviewView = null;
    }
}
