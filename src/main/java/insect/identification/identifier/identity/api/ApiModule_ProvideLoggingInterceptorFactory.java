/*
 * Hands Dagger the logging interceptor by calling ApiModule on every get, so each call returns a
 * new interceptor.
 */
package insect.identification.identifier.identity.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApiModule module;

  public ApiModule_ProvideLoggingInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(ApiModule module) {
    return new ApiModule_ProvideLoggingInterceptorFactory(module);
  }
}
