/*
 * Builds an AuthenticationUseCase from an OkHttpClient and an Executor, each taken from a provider
 * it holds and passed straight to the use case constructor.
 */
package insect.identification.identifier.identity.base.repository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AuthenticationUseCase_Factory implements Factory<AuthenticationUseCase> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Executor> executorProvider;

  public AuthenticationUseCase_Factory(
      Provider<OkHttpClient> clientProvider, Provider<Executor> executorProvider) {
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public AuthenticationUseCase get() {
    // Both providers are asked again on every call, so each call makes a new use case; whether the
    // client or executor is shared depends on how those providers are scoped.
    return new AuthenticationUseCase(clientProvider.get(), executorProvider.get());
  }

  public static Factory<AuthenticationUseCase> create(
      Provider<OkHttpClient> clientProvider, Provider<Executor> executorProvider) {
    return new AuthenticationUseCase_Factory(clientProvider, executorProvider);
  }
}
