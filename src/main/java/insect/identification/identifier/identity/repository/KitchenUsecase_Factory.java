/*
 * Builds a KitchenUsecase for Dagger from an HTTP client and an executor.
 */
package insect.identification.identifier.identity.repository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class KitchenUsecase_Factory implements Factory<KitchenUsecase> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Executor> executorProvider;

  public KitchenUsecase_Factory(
      Provider<OkHttpClient> clientProvider, Provider<Executor> executorProvider) {
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public KitchenUsecase get() {
    // Both providers are asked on every get, so each call makes a new KitchenUsecase; whether the
    // client and executor are shared depends on those providers' scope.
    return new KitchenUsecase(clientProvider.get(), executorProvider.get());
  }

  public static Factory<KitchenUsecase> create(
      Provider<OkHttpClient> clientProvider, Provider<Executor> executorProvider) {
    // Argument order matches the constructor: client first, then executor.
    return new KitchenUsecase_Factory(clientProvider, executorProvider);
  }
}
