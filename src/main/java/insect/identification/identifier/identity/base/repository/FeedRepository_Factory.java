/*
 * Assembles a FeedRepository from nine dependencies: the items and channels DAOs, the error
 * LiveData, the local data and login DAOs, and four use cases. Each dependency is held as a
 * Provider and resolved only when get runs, so creating the factory builds none of them. The
 * static create method and the constructor take the same nine providers in the same order, and get
 * forwards their results in that order to the repository constructor.
 */
package insect.identification.identifier.identity.base.repository;

import dagger.internal.Factory;

import insect.identification.identifier.identity.domain.db.ChannelsDao;
import insect.identification.identifier.identity.domain.db.ItemsDao;
import insect.identification.identifier.identity.domain.local.LocalDataDao;
import insect.identification.identifier.identity.domain.remote.LoginDao;
import insect.identification.identifier.identity.repository.KitchenUsecase;
import insect.identification.identifier.identity.repository.LoginUseCase;

import javax.inject.Provider;

public final class FeedRepository_Factory implements Factory<FeedRepository> {
  private final Provider<ItemsDao> itemsDaoProvider;

  private final Provider<ChannelsDao> channelsDaoProvider;

  private final Provider<ErrorLiveData> errorDataProvider;

  private final Provider<LocalDataDao> localDataDaoProvider;

  private final Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<LoginDao> loginDaoProvider;

  private final Provider<KitchenUsecase> kitchenUsecaseProvider;

  private final Provider<HomeDragUseCase> homeDragUsecaseProvider;

  /**
   * Only stores the providers and invokes none of them, so a provider that fails or is slow shows
   * up only on later get calls.
   */
  public FeedRepository_Factory(
      Provider<ItemsDao> itemsDaoProvider,
      Provider<ChannelsDao> channelsDaoProvider,
      Provider<ErrorLiveData> errorDataProvider,
      Provider<LocalDataDao> localDataDaoProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginDao> loginDaoProvider,
      Provider<KitchenUsecase> kitchenUsecaseProvider,
      Provider<HomeDragUseCase> homeDragUsecaseProvider) {
    this.itemsDaoProvider = itemsDaoProvider;
    this.channelsDaoProvider = channelsDaoProvider;
    this.errorDataProvider = errorDataProvider;
    this.localDataDaoProvider = localDataDaoProvider;
    this.authenticationUseCaseProvider = authenticationUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginDaoProvider = loginDaoProvider;
    this.kitchenUsecaseProvider = kitchenUsecaseProvider;
    this.homeDragUsecaseProvider = homeDragUsecaseProvider;
  }

  @Override
  public FeedRepository get() {
    // Each provider is called once per get, in this order, and a new repository is returned every
    // time. The nine parameter types all differ, so passing a result to the wrong parameter would
    // not compile; changing the FeedRepository constructor's parameters requires changing this
    // call, the fields and both factory entry points together.
    return new FeedRepository(
        itemsDaoProvider.get(),
        channelsDaoProvider.get(),
        errorDataProvider.get(),
        localDataDaoProvider.get(),
        authenticationUseCaseProvider.get(),
        loginUseCaseProvider.get(),
        loginDaoProvider.get(),
        kitchenUsecaseProvider.get(),
        homeDragUsecaseProvider.get());
  }

  /**
   * Entry point that wraps the nine providers in a new factory without resolving any of them; the
   * arguments are forwarded in the constructor's order.
   */
  public static Factory<FeedRepository> create(
      Provider<ItemsDao> itemsDaoProvider,
      Provider<ChannelsDao> channelsDaoProvider,
      Provider<ErrorLiveData> errorDataProvider,
      Provider<LocalDataDao> localDataDaoProvider,
      Provider<AuthenticationUseCase> authenticationUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginDao> loginDaoProvider,
      Provider<KitchenUsecase> kitchenUsecaseProvider,
      Provider<HomeDragUseCase> homeDragUsecaseProvider) {
    return new FeedRepository_Factory(
        itemsDaoProvider,
        channelsDaoProvider,
        errorDataProvider,
        localDataDaoProvider,
        authenticationUseCaseProvider,
        loginUseCaseProvider,
        loginDaoProvider,
        kitchenUsecaseProvider,
        homeDragUsecaseProvider);
  }
}
