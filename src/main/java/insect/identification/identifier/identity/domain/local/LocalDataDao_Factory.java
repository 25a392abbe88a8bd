/*
 * Supplies LocalDataDao objects through Dagger's Factory interface, holding a Context provider and
 * reading it only when get() is called.
 */
package insect.identification.identifier.identity.domain.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataDao_Factory implements Factory<LocalDataDao> {
  private final Provider<Context> contextProvider;

  public LocalDataDao_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDataDao get() {
    // Each call builds a fresh LocalDataDao; nothing is cached.
    return new LocalDataDao(contextProvider.get());
  }

  public static Factory<LocalDataDao> create(Provider<Context> contextProvider) {
    return new LocalDataDao_Factory(contextProvider);
  }
}
