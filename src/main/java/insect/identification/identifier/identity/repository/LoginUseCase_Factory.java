/*
 * Builds a LoginUseCase for Dagger from an HTTP client and an executor.
 */
package insect.identification.identifier.identity.repository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LoginUseCase_Factory implements Factory<LoginUseCase> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Executor> executorProvider;

  public LoginUseCase_Factory(
      Provider<OkHttpClient> clientProvider, Provider<Executor> executorProvider) {
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public LoginUseCase get() {
    // Each get resolves both providers again and returns a new LoginUseCase, so two calls never
    // share one use case.
    return new LoginUseCase(clientProvider.get(), executorProvider.get());
  }

  public static Factory<LoginUseCase> create(
      Provider<OkHttpClient> clientProvider, Provider<Executor> executorProvider) {
    // The client provider comes first, as in the constructor.
    return new LoginUseCase_Factory(clientProvider, executorProvider);
  }
}
