/*
 * Supplies a ChannelsDao by handing the FeedDb from its provider to
 * DomainModule.provideChannelsDao.
 */
package insect.identification.identifier.identity.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.domain.db.ChannelsDao;
import insect.identification.identifier.identity.domain.db.FeedDb;

import javax.inject.Provider;

public final class DomainModule_ProvideChannelsDaoFactory implements Factory<ChannelsDao> {
  private final DomainModule module;

  private final Provider<FeedDb> dbProvider;

  public DomainModule_ProvideChannelsDaoFactory(
      DomainModule module, Provider<FeedDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChannelsDao get() {
    // The database is fetched from its provider and the module method run on every call. A null
    // result makes checkNotNull throw a NullPointerException with this message, because the
    // binding is not declared nullable.
    return Preconditions.checkNotNull(module.provideChannelsDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsDao> create(DomainModule module,
      Provider<FeedDb> dbProvider) {
    return new DomainModule_ProvideChannelsDaoFactory(module, dbProvider);
  }
}
