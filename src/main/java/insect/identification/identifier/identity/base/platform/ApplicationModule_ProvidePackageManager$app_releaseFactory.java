/*
 * Supplies the PackageManager by calling ApplicationModule.providePackageManager$app_release,
 * which takes no inputs, and rejects a null result with a NullPointerException.
 * DaggerApplicationComponent wraps this factory in DoubleCheck, so within that component the
 * module method runs only once.
 */
package insect.identification.identifier.identity.base.platform;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePackageManager$app_releaseFactory implements Factory<PackageManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePackageManager$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PackageManager get() {
    return Preconditions.checkNotNull(
        module.providePackageManager$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvidePackageManager$app_releaseFactory(module);
  }
}
