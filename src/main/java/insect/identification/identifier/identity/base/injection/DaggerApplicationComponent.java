/*
 * Builds the application-wide object graph. The Builder collects three modules, and build checks
 * them and fills in defaults for two. initialize then wires one provider per dependency in an
 * order where each factory receives providers already assigned. Providers wrapped in
 * DoubleCheck.provider hand out one shared instance per component: context, package manager, feed
 * database, its two DAOs, executor and local data DAO. The others create a new object on every
 * get. The provide methods only delegate to these fields, so what a caller receives depends on the
 * wrapping chosen in initialize.
 */
package insect.identification.identifier.identity.base.injection;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import insect.identification.identifier.identity.api.ApiModule;
import insect.identification.identifier.identity.api.ApiModule_ProvideLoggingInterceptorFactory;
import insect.identification.identifier.identity.api.ApiModule_ProvideOkHttpClientFactory;
import insect.identification.identifier.identity.base.platform.ApplicationModule;
import insect.identification.identifier.identity.base.platform.ApplicationModule_ProvideContext$app_releaseFactory;
import insect.identification.identifier.identity.base.platform.ApplicationModule_ProvidePackageManager$app_releaseFactory;
import insect.identification.identifier.identity.base.repository.AuthenticationUseCase;
import insect.identification.identifier.identity.base.repository.AuthenticationUseCase_Factory;
import insect.identification.identifier.identity.base.repository.ErrorLiveData;
import insect.identification.identifier.identity.base.repository.ErrorLiveData_Factory;
import insect.identification.identifier.identity.base.repository.FeedRepository;
import insect.identification.identifier.identity.base.repository.FeedRepository_Factory;
import insect.identification.identifier.identity.base.repository.HomeDragUseCase;
import insect.identification.identifier.identity.base.repository.HomeDragUseCase_Factory;
import insect.identification.identifier.identity.domain.DomainModule;
import insect.identification.identifier.identity.domain.DomainModule_ProvideChannelsDaoFactory;
import insect.identification.identifier.identity.domain.DomainModule_ProvideExecutorFactory;
import insect.identification.identifier.identity.domain.DomainModule_ProvideFeedDbFactory;
import insect.identification.identifier.identity.domain.DomainModule_ProvideItemsDaoFactory;
import insect.identification.identifier.identity.domain.DomainModule_ProvideLocalDataDaoFactory;
import insect.identification.identifier.identity.domain.db.ChannelsDao;
import insect.identification.identifier.identity.domain.db.FeedDb;
import insect.identification.identifier.identity.domain.db.ItemsDao;
import insect.identification.identifier.identity.domain.local.LocalDataDao;
import insect.identification.identifier.identity.domain.remote.LoginDao_Factory;
import insect.identification.identifier.identity.repository.KitchenUsecase;
import insect.identification.identifier.identity.repository.KitchenUsecase_Factory;
import insect.identification.identifier.identity.repository.LoginUseCase;
import insect.identification.identifier.identity.repository.LoginUseCase_Factory;
import insect.identification.identifier.identity.repository.MainThreadExecutor_Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContext$app_releaseProvider;

  private Provider<PackageManager> providePackageManager$app_releaseProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<FeedDb> provideFeedDbProvider;

  private Provider<ChannelsDao> provideChannelsDaoProvider;

  private Provider<ItemsDao> provideItemsDaoProvider;

  private Provider<Executor> provideExecutorProvider;

  private Provider<ErrorLiveData> errorLiveDataProvider;

  private Provider<LocalDataDao> provideLocalDataDaoProvider;

  private Provider<AuthenticationUseCase> authenticationUseCaseProvider;

  private Provider<LoginUseCase> loginUseCaseProvider;

  private Provider<KitchenUsecase> kitchenUsecaseProvider;

  private Provider<HomeDragUseCase> homeDragUseCaseProvider;

  private Provider<FeedRepository> feedRepositoryProvider;

  /**
   * Private so that instances come only from Builder.build, which makes sure the modules are
   * non-null before initialize reads them.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each line reads provider fields assigned above it. For example, the
   * OkHttp provider needs the context and logging providers, and FeedRepository needs nine
   * providers. Moving a line above its inputs would hand the factory a null provider.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck makes the context a single instance for this component, created lazily on the
    // first get.
    this.provideContext$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvideContext$app_releaseFactory.create(builder.applicationModule));
    this.providePackageManager$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvidePackageManager$app_releaseFactory.create(builder.applicationModule));
    // Unscoped, so each new OkHttp client gets a fresh interceptor from the module.
    this.provideLoggingInterceptorProvider = ApiModule_ProvideLoggingInterceptorFactory.create(builder.apiModule);
    // Not wrapped in DoubleCheck, so every provideOkHttpClient call, and every use case built
    // below, runs ApiModule.provideOkHttpClient again.
    this.provideOkHttpClientProvider = ApiModule_ProvideOkHttpClientFactory.create(builder.apiModule, provideContext$app_releaseProvider, provideLoggingInterceptorProvider);
    // The database is scoped once. ChannelsDao and ItemsDao below both read it through this same
    // provider, so they share one FeedDb instance.
    this.provideFeedDbProvider = DoubleCheck.provider(DomainModule_ProvideFeedDbFactory.create(builder.domainModule, provideContext$app_releaseProvider));
    this.provideChannelsDaoProvider = DoubleCheck.provider(DomainModule_ProvideChannelsDaoFactory.create(builder.domainModule, provideFeedDbProvider));
    this.provideItemsDaoProvider = DoubleCheck.provider(DomainModule_ProvideItemsDaoFactory.create(builder.domainModule, provideFeedDbProvider));
    this.provideExecutorProvider = DoubleCheck.provider(DomainModule_ProvideExecutorFactory.create(builder.domainModule));
    // ErrorLiveData gets no member injection (noOp) and a MainThreadExecutor created anew on each
    // get. ErrorLiveData itself is unscoped too.
    this.errorLiveDataProvider = ErrorLiveData_Factory.create(MembersInjectors.<ErrorLiveData>noOp(), MainThreadExecutor_Factory.create());
    this.provideLocalDataDaoProvider = DoubleCheck.provider(DomainModule_ProvideLocalDataDaoFactory.create(builder.domainModule, provideContext$app_releaseProvider));
    // Each of the four use cases receives the unscoped OkHttp provider and the one shared
    // executor.
    this.authenticationUseCaseProvider = AuthenticationUseCase_Factory.create(provideOkHttpClientProvider, provideExecutorProvider);
    this.loginUseCaseProvider = LoginUseCase_Factory.create(provideOkHttpClientProvider, provideExecutorProvider);
    this.kitchenUsecaseProvider = KitchenUsecase_Factory.create(provideOkHttpClientProvider, provideExecutorProvider);
    this.homeDragUseCaseProvider = HomeDragUseCase_Factory.create(provideOkHttpClientProvider, provideExecutorProvider);
    // FeedRepository is unscoped, so each provideFeedRepository call builds a new repository with
    // new use cases, a new ErrorLiveData and a new LoginDao. It reuses the scoped DAOs, the
    // database and the executor.
    this.feedRepositoryProvider = FeedRepository_Factory.create(provideItemsDaoProvider, provideChannelsDaoProvider, errorLiveDataProvider, provideLocalDataDaoProvider, authenticationUseCaseProvider, loginUseCaseProvider, LoginDao_Factory.create(), kitchenUsecaseProvider, homeDragUseCaseProvider);
  }

  @Override
  public Context provideContext() {
    return provideContext$app_releaseProvider.get();
  }

  @Override
  public PackageManager providePackageManager() {
    return providePackageManager$app_releaseProvider.get();
  }

  @Override
  public OkHttpClient provideOkHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public ChannelsDao provideChannelsDao() {
    return provideChannelsDaoProvider.get();
  }

  @Override
  public ItemsDao provideItemsDao() {
    return provideItemsDaoProvider.get();
  }

  @Override
  public Executor provideExecutor() {
    return provideExecutorProvider.get();
  }

  @Override
  public FeedRepository provideFeedRepository() {
    return feedRepositoryProvider.get();
  }

  /**
   * Collects modules for build. Each setter rejects null through checkNotNull, and calling a
   * setter again replaces the earlier module.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private DomainModule domainModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder domainModule(DomainModule domainModule) {
      this.domainModule = Preconditions.checkNotNull(domainModule);
      return this;
    }

    /**
     * ApplicationModule has no default and must be set. ApiModule and DomainModule fall back to
     * no-argument instances, so builder().applicationModule(m).build() uses fresh ones of each.
     * Each build call returns a separate component with its own singletons, though the module
     * objects are shared.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
