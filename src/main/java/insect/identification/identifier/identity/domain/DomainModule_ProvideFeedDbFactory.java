/*
 * Supplies the FeedDb by handing the Context from its provider to DomainModule.provideFeedDb; the
 * channels and items DAO factories both take a FeedDb provider as input.
 */
package insect.identification.identifier.identity.domain;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.domain.db.FeedDb;

import javax.inject.Provider;

public final class DomainModule_ProvideFeedDbFactory implements Factory<FeedDb> {
  private final DomainModule module;

  private final Provider<Context> applicationProvider;

  public DomainModule_ProvideFeedDbFactory(
      DomainModule module, Provider<Context> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedDb get() {
    // The module method is called on every get with no caching here, so reuse of one database
    // instance must come from scoping outside this factory; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideFeedDb(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedDb> create(DomainModule module,
      Provider<Context> applicationProvider) {
    return new DomainModule_ProvideFeedDbFactory(module, applicationProvider);
  }
}
