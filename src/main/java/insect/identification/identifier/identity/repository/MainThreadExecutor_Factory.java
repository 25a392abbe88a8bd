/*
 * A single enum constant serves as the factory, and each get makes a new MainThreadExecutor.
 */
package insect.identification.identifier.identity.repository;

import dagger.internal.Factory;

public enum MainThreadExecutor_Factory implements Factory<MainThreadExecutor> {
  INSTANCE;

  @Override
  public MainThreadExecutor get() {
    return new MainThreadExecutor();
  }

  public static Factory<MainThreadExecutor> create() {
    return INSTANCE;
  }
}
