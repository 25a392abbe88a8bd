/*
 * Supplies an Executor for main-thread work. A MainThreadExecutor from its provider is passed to
 * ApplicationModule.provideMainThread$app_release, and the result is typed only as an Executor.
 * The factory keeps no instance, so each get goes through the provider and module again. A null
 * result fails with a NullPointerException.
 */
package insect.identification.identifier.identity.base.platform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.repository.MainThreadExecutor;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMainThread$app_releaseFactory implements Factory<Executor> {
  private final ApplicationModule module;

  private final Provider<MainThreadExecutor> executorProvider;

  public ApplicationModule_ProvideMainThread$app_releaseFactory(ApplicationModule module,
      Provider<MainThreadExecutor> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public Executor get() {
    return Preconditions.checkNotNull(
        module.provideMainThread$app_release(executorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Records the module and executor provider; nothing runs until get.
   */
  public static Factory<Executor> create(ApplicationModule module,
      Provider<MainThreadExecutor> executorProvider) {
    return new ApplicationModule_ProvideMainThread$app_releaseFactory(module, executorProvider);
  }
}
