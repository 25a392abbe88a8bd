/*
 * Builds an ErrorLiveData around a MainThreadExecutor, then passes the new object through a
 * members injector, so any field or method injection runs only after construction.
 */
package insect.identification.identifier.identity.base.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import insect.identification.identifier.identity.repository.MainThreadExecutor;

import javax.inject.Provider;

public final class ErrorLiveData_Factory implements Factory<ErrorLiveData> {
  private final MembersInjector<ErrorLiveData> errorLiveDataMembersInjector;

  private final Provider<MainThreadExecutor> executorProvider;

  public ErrorLiveData_Factory(
      MembersInjector<ErrorLiveData> errorLiveDataMembersInjector,
      Provider<MainThreadExecutor> executorProvider) {
    this.errorLiveDataMembersInjector = errorLiveDataMembersInjector;
    this.executorProvider = executorProvider;
  }

  @Override
  public ErrorLiveData get() {
    // The executor is resolved and the object constructed first, then the members injector fills
    // its injectable members and the same instance is returned; each call yields a new, fully
    // injected object.
    return MembersInjectors.injectMembers(
        errorLiveDataMembersInjector, new ErrorLiveData(executorProvider.get()));
  }

  public static Factory<ErrorLiveData> create(
      MembersInjector<ErrorLiveData> errorLiveDataMembersInjector,
      Provider<MainThreadExecutor> executorProvider) {
    return new ErrorLiveData_Factory(errorLiveDataMembersInjector, executorProvider);
  }
}
