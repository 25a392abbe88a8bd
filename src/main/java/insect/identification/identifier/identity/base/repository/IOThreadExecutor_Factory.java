/*
 * A single enum constant acts as a stateless factory that creates a new IOThreadExecutor on every
 * get call.
 */
package insect.identification.identifier.identity.base.repository;

import dagger.internal.Factory;

public enum IOThreadExecutor_Factory implements Factory<IOThreadExecutor> {
  INSTANCE;

  @Override
  public IOThreadExecutor get() {
    return new IOThreadExecutor();
  }

  public static Factory<IOThreadExecutor> create() {
    return INSTANCE;
  }
}
