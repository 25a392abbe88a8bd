/*
 * Supplies a FragmentManager by handing the BaseActivity from its provider to
 * ActivityModule.provideFragmentManager$app_release. Nothing is cached, so every get fetches the
 * activity and calls the module again. A null result is turned into a NullPointerException with
 * the shown message.
 */
package insect.identification.identifier.identity.base.platform;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.ui.BaseActivity;

import javax.inject.Provider;

public final class ActivityModule_ProvideFragmentManager$app_releaseFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  private final Provider<BaseActivity> activityProvider;

  public ActivityModule_ProvideFragmentManager$app_releaseFactory(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentManager get() {
    return Preconditions.checkNotNull(
        module.provideFragmentManager$app_release(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the activity provider; no work happens until get.
   */
  public static Factory<FragmentManager> create(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    return new ActivityModule_ProvideFragmentManager$app_releaseFactory(module, activityProvider);
  }
}
