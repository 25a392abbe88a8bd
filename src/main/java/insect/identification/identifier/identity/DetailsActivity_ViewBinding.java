/*
 * Binds the detail screen's views to fields of a DetailsActivity and routes taps on six of them to
 * its methods, then undoes all of it on unbind. The constructor looks each view up by id under a
 * root view and casts it to the field's type. It keeps the clickable views so unbind can reach
 * them, and attaches a debouncing listener that calls back into the activity. unbind must be
 * called once, after binding, and leaves every bound field null.
 */
package insect.identification.identifier.identity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private DetailsActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so unbind can detach their
   * listeners, even for the close view, which has no field at all.
   */
  private View view_moreInfo;

  private View view_morePhoto;

  private View view_viewModel;

  private View view_languageButton;

  private View view_address;

  private View view_close;

  /**
   * Searches the whole window through the decor view, so it only works once the activity has set
   * its content view; before that the required lookups fail.
   */
  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that findRequiredView throws when the id is
    // absent from the hierarchy under source.
    view = Utils.findRequiredView(source, R.id.moreInfo, "field 'moreInfo' and method 'openMoreInfo'");
    // castView fails with an error naming the field if the view with id moreInfo is not a Button.
    target.moreInfo = Utils.castView(view, R.id.moreInfo, "field 'moreInfo'", Button.class);
    view_moreInfo = view;
    // The debouncing listener drops a further click that arrives before the re-enable it posts
    // after a click, so a quick double tap calls openMoreInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMoreInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.morePhoto, "field 'morePhoto' and method 'openGoogleImage'");
    target.morePhoto = Utils.castView(view, R.id.morePhoto, "field 'morePhoto'", Button.class);
    view_morePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGoogleImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewModel, "field 'viewModel' and method 'openModel'");
    target.viewModel = Utils.castView(view, R.id.viewModel, "field 'viewModel'", Button.class);
    view_viewModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openModel();
      }
    });
    target.favicon = Utils.findRequiredViewAsType(source, R.id.favicon, "field 'favicon'", ImageView.class);
    // The address TextView is both a field and a tap target; its taps go to changeLanguage.
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'changeLanguage'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    view_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage();
      }
    });
    target.family = Utils.findRequiredViewAsType(source, R.id.family, "field 'family'", TextView.class);
    target.genus = Utils.findRequiredViewAsType(source, R.id.genus, "field 'genus'", TextView.class);
    target.videoInfo = Utils.findRequiredViewAsType(source, R.id.videoInfo, "field 'videoInfo'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.backgr = Utils.findRequiredViewAsType(source, R.id.backgr, "field 'backgr'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", RatingBar.class);
    target.extra_info = Utils.findRequiredViewAsType(source, R.id.extra_info, "field 'extra_info'", TextView.class);
    // The view with id webView is assigned to the field mWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.languageButton, "field 'languageButton' and method 'showLanguage'");
    target.languageButton = Utils.castView(view, R.id.languageButton, "field 'languageButton'", ImageView.class);
    view_languageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLanguage();
      }
    });
    // Only a listener is bound here: the close view is stored in view_close but assigned to no
    // field of the activity.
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
    DetailsActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreInfo = null;
    target.morePhoto = null;
    target.viewModel = null;
    target.favicon = null;
    target.address = null;
    target.family = null;
    target.genus = null;
    target.videoInfo = null;
    target.info = null;
    target.backgr = null;
    target.title = null;
    target.score = null;
    target.extra_info = null;
    target.mWebView = null;
    target.languageButton = null;

    // Detaching the listeners ends their reference to the activity through the captured target.
    view_moreInfo.setOnClickListener(null);
    view_moreInfo = null;
    view_morePhoto.setOnClickListener(null);
    view_morePhoto = null;
    view_viewModel.setOnClickListener(null);
    view_viewModel = null;
    view_languageButton.setOnClickListener(null);
    view_languageButton = null;
    view_address.setOnClickListener(null);
    view_address = null;
    view_close.setOnClickListener(null);
    view_close = null;
  }
}
