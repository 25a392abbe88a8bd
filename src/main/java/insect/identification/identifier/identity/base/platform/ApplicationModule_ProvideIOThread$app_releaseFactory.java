/*
 * Supplies an Executor for IO work. It takes an IOThreadExecutor from its provider, passes it to
 * ApplicationModule.provideIOThread$app_release, and exposes the result only as an Executor. Each
 * get repeats both calls because nothing is cached. A null return becomes a NullPointerException
 * with the shown message.
 */
package insect.identification.identifier.identity.base.platform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.base.repository.IOThreadExecutor;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ApplicationModule_ProvideIOThread$app_releaseFactory implements Factory<Executor> {
  private final ApplicationModule module;

  private final Provider<IOThreadExecutor> executorProvider;

  public ApplicationModule_ProvideIOThread$app_releaseFactory(ApplicationModule module,
      Provider<IOThreadExecutor> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public Executor get() {
    return Preconditions.checkNotNull(
        module.provideIOThread$app_release(executorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only records the module and the IOThreadExecutor provider for later get calls.
   */
  public static Factory<Executor> create(ApplicationModule module,
      Provider<IOThreadExecutor> executorProvider) {
    return new ApplicationModule_ProvideIOThread$app_releaseFactory(module, executorProvider);
  }
}
