/*
 * Supplies an ItemsDao by handing the FeedDb from its provider to DomainModule.provideItemsDao, in
 * the same way as the channels DAO factory.
 */
package insect.identification.identifier.identity.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.domain.db.FeedDb;
import insect.identification.identifier.identity.domain.db.ItemsDao;

import javax.inject.Provider;

public final class DomainModule_ProvideItemsDaoFactory implements Factory<ItemsDao> {
  private final DomainModule module;

  private final Provider<FeedDb> dbProvider;

  public DomainModule_ProvideItemsDaoFactory(DomainModule module, Provider<FeedDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ItemsDao get() {
    // Each call fetches the database and calls the module again; if the module returns null,
    // checkNotNull throws NullPointerException with this message instead of passing null on.
    return Preconditions.checkNotNull(module.provideItemsDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemsDao> create(DomainModule module, Provider<FeedDb> dbProvider) {
    return new DomainModule_ProvideItemsDaoFactory(module, dbProvider);
  }
}
