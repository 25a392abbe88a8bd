/*
 * Builds a HomeDragUseCase from an OkHttpClient and an Executor, with the same two dependencies
 * and wiring as the authentication use case factory.
 */
package insect.identification.identifier.identity.base.repository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HomeDragUseCase_Factory implements Factory<HomeDragUseCase> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Executor> executorProvider;

  public HomeDragUseCase_Factory(
      Provider<OkHttpClient> clientProvider, Provider<Executor> executorProvider) {
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public HomeDragUseCase get() {
    // Both providers are asked on every call, giving a fresh use case each time; sharing of the
    // client or executor is decided by the providers' own scope.
    return new HomeDragUseCase(clientProvider.get(), executorProvider.get());
  }

  public static Factory<HomeDragUseCase> create(
      Provider<OkHttpClient> clientProvider, Provider<Executor> executorProvider) {
    return new HomeDragUseCase_Factory(clientProvider, executorProvider);
  }
}
