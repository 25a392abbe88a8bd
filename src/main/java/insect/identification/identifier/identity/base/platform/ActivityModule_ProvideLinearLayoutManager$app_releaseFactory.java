/*
 * Supplies a LinearLayoutManager built by ActivityModule.provideLinearLayoutManager$app_release
 * from the BaseActivity its provider returns. Every get asks the module again, so each caller gets
 * whatever the module returns per call rather than a cached value here. A null from the module is
 * rejected with a NullPointerException.
 */
package insect.identification.identifier.identity.base.platform;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.ui.BaseActivity;

import javax.inject.Provider;

public final class ActivityModule_ProvideLinearLayoutManager$app_releaseFactory implements Factory<LinearLayoutManager> {
  private final ActivityModule module;

  private final Provider<BaseActivity> activityProvider;

  public ActivityModule_ProvideLinearLayoutManager$app_releaseFactory(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LinearLayoutManager get() {
    return Preconditions.checkNotNull(
        module.provideLinearLayoutManager$app_release(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Records its arguments only; the activity provider is not queried until get runs.
   */
  public static Factory<LinearLayoutManager> create(ActivityModule module,
      Provider<BaseActivity> activityProvider) {
    return new ActivityModule_ProvideLinearLayoutManager$app_releaseFactory(module, activityProvider);
  }
}
