/*
 * Gives Dagger the Context by calling ApplicationModule's provideContext$app_release on each get.
 */
package insect.identification.identifier.identity.base.platform;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContext$app_releaseFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContext$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from the module becomes a NullPointerException carrying this message, instead of a
    // null Context injected further on.
    return Preconditions.checkNotNull(
        module.provideContext$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModule_ProvideContext$app_releaseFactory(module);
  }
}
