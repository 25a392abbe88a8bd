/*
 * Supplies a LocalDataDao by handing a Context from its provider to
 * DomainModule.provideLocalDataDao; unlike the items and channels DAOs, it needs no FeedDb.
 */
package insect.identification.identifier.identity.domain;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.domain.local.LocalDataDao;

import javax.inject.Provider;

public final class DomainModule_ProvideLocalDataDaoFactory implements Factory<LocalDataDao> {
  private final DomainModule module;

  private final Provider<Context> contextProvider;

  public DomainModule_ProvideLocalDataDaoFactory(
      DomainModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDataDao get() {
    // The context is resolved and the module method run on every get; a null result throws
    // NullPointerException, so nothing that depends on this factory receives a null LocalDataDao.
    return Preconditions.checkNotNull(module.provideLocalDataDao(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalDataDao> create(DomainModule module,
      Provider<Context> contextProvider) {
    return new DomainModule_ProvideLocalDataDaoFactory(module, contextProvider);
  }
}
