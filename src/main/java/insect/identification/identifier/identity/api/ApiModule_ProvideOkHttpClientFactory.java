/*
 * Supplies an OkHttpClient by passing a Context and an HttpLoggingInterceptor, each pulled from
 * its provider, to ApiModule.provideOkHttpClient. This happens on every get, because the factory
 * caches nothing. Reuse depends on whether the caller wraps it in a scoping provider. A null from
 * the module is turned by Preconditions.checkNotNull into a NullPointerException carrying the
 * given message.
 */
package insect.identification.identifier.identity.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module,
      Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(contextProvider.get(), loggingInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the two providers; no client is built until get is called.
   */
  public static Factory<OkHttpClient> create(ApiModule module,
      Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(module, contextProvider, loggingInterceptorProvider);
  }
}
