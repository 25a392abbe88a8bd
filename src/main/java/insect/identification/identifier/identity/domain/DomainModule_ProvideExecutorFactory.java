/*
 * Supplies the executor to Dagger; each get calls provideExecutor again, and each of those calls
 * starts a new single-thread executor.
 */
package insect.identification.identifier.identity.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class DomainModule_ProvideExecutorFactory implements Factory<Executor> {
  private final DomainModule module;

  public DomainModule_ProvideExecutorFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Executor> create(DomainModule module) {
    return new DomainModule_ProvideExecutorFactory(module);
  }
}
