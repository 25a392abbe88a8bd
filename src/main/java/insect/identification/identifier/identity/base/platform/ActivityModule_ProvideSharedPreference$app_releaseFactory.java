/*
 * Supplies a SharedPreferenceUtils by calling ActivityModule.provideSharedPreference$app_release
 * with the BaseActivity taken from its provider. Nothing is cached here, so each get pulls the
 * activity again and lets the module decide what to return. A null return is converted into a
 * NullPointerException with the given message.
 */
package insect.identification.identifier.identity.base.platform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.ui.BaseActivity;
import insect.identification.identifier.identity.utils.SharedPreferenceUtils;

import javax.inject.Provider;

public final class ActivityModule_ProvideSharedPreference$app_releaseFactory implements Factory<SharedPreferenceUtils> {
  private final ActivityModule module;

  private final Provider<BaseActivity> activityProvider;

  public ActivityModule_ProvideSharedPreference$app_releaseFactory(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SharedPreferenceUtils get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreference$app_release(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores its two arguments; neither the module nor the provider is called until get.
   */
  public static Factory<SharedPreferenceUtils> create(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    return new ActivityModule_ProvideSharedPreference$app_releaseFactory(module, activityProvider);
  }
}
