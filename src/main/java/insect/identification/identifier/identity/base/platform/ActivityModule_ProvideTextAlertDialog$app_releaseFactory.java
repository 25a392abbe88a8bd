/*
 * Supplies a TextAlertDialog by giving the BaseActivity from its provider to
 * ActivityModule.provideTextAlertDialog$app_release. Every get repeats both steps because the
 * factory holds no result. A null from the module fails fast as a NullPointerException with the
 * shown message instead of reaching the caller.
 */
package insect.identification.identifier.identity.base.platform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.ui.BaseActivity;
import insect.identification.identifier.identity.ui.TextAlertDialog;

import javax.inject.Provider;

public final class ActivityModule_ProvideTextAlertDialog$app_releaseFactory implements Factory<TextAlertDialog> {
  private final ActivityModule module;

  private final Provider<BaseActivity> activityProvider;

  public ActivityModule_ProvideTextAlertDialog$app_releaseFactory(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public TextAlertDialog get() {
    return Preconditions.checkNotNull(
        module.provideTextAlertDialog$app_release(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and activity provider only; no dialog is made here.
   */
  public static Factory<TextAlertDialog> create(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    return new ActivityModule_ProvideTextAlertDialog$app_releaseFactory(module, activityProvider);
  }
}
