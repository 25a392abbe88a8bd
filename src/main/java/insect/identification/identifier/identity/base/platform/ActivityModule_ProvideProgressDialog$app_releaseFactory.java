/*
 * Supplies a ProgressBarDialog by passing the BaseActivity from its provider to
 * ActivityModule.provideProgressDialog$app_release. The factory keeps no instance, so repeated get
 * calls each go through the module and the activity provider. Preconditions.checkNotNull turns a
 * null dialog into a NullPointerException carrying the message shown.
 */
package insect.identification.identifier.identity.base.platform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.ui.BaseActivity;
import insect.identification.identifier.identity.ui.ProgressBarDialog;

import javax.inject.Provider;

public final class ActivityModule_ProvideProgressDialog$app_releaseFactory implements Factory<ProgressBarDialog> {
  private final ActivityModule module;

  private final Provider<BaseActivity> activityProvider;

  public ActivityModule_ProvideProgressDialog$app_releaseFactory(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ProgressBarDialog get() {
    return Preconditions.checkNotNull(
        module.provideProgressDialog$app_release(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module and provider; the dialog is produced later, on each get.
   */
  public static Factory<ProgressBarDialog> create(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    return new ActivityModule_ProvideProgressDialog$app_releaseFactory(module, activityProvider);
  }
}
