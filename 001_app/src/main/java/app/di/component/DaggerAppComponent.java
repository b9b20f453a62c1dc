/*
 * Implements AppComponent by wiring providers for context, storage, preferences, network and data
 * management into one UserSession. The builder must receive an AppModule. The constructor then
 * assigns every provider field once, in dependency order. The remaining methods either read those
 * providers or call module methods directly. Providers wrapped in DoubleCheck hand out one
 * instance for the life of this component, so ADockerApp and every caller of provideRepository get
 * the same UserSession.
 */
package app.di.component;

import android.app.Application;
import android.content.Context;

import com.ixvirex.adocker.ADockerApp;
import app.inject.ADockerAppMembersInjector;
import app.data.repo.DataRepository;
import app.data.repo.DataRepositoryFactory;
import app.data.repo.DataSource;
import app.data.network.api.ApiService;
import app.data.network.api.ApiServiceFactory;
import app.data.network.api.ApiServiceImpl;
import app.data.network.api.AuthHeaders;
import app.data.network.api.AuthHeadersProvider;
import com.ixvirex.adocker.app.di.module.ApiModule;
import com.ixvirex.adocker.app.di.module.ApplicationModule;
import com.ixvirex.adocker.app.di.module.AppModule;
import com.ixvirex.adocker.app.di.module.ContextModule;
import com.ixvirex.adocker.app.di.module.DataSourceModule;
import com.ixvirex.adocker.app.di.module.PreferenceModule;
import com.ixvirex.adocker.app.di.module.PreferenceNameModule;
import com.ixvirex.adocker.app.di.module.UserSessionModule;
import app.preferences.PreferenceAccess;
import app.preferences.PreferenceStore;
import app.preferences.PreferenceStoreFactory;
import data.manager.AppDataManager;
import data.manager.AppDataManagerFactory;
import data.manager.UserSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<DataRepository> dataRepositoryProvider;

  private Provider<DataSource> dataSourceProvider;

  private Provider<String> providerNameProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<PreferenceAccess> preferenceAccessProvider;

  private Provider<AuthHeaders> authHeadersProvider;

  private Provider<ApiServiceImpl> apiServiceImplProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<AppDataManager> appDataManagerProvider;

  private Provider<UserSession> userSessionProvider;

  private final DaggerAppComponent self = this;

  private final AppModule appModule;

  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider is built from ones assigned above it. Moving a line
   * earlier would hand a still-null field to its factory. The context, data repository, preference
   * name, ApiServiceImpl and AppDataManager providers are left unwrapped, so any reuse of their
   * objects depends on those factories. The rest are memoized by DoubleCheck, which computes on
   * the first get and returns that same object afterwards.
   */
  private void initialize(final AppModule appModuleParam) {
    this.contextProvider = ContextModule.create(appModule);
    this.dataRepositoryProvider = DataRepositoryFactory.create(contextProvider);
    this.dataSourceProvider = DoubleCheck.provider(DataSourceModule.create(appModule, dataRepositoryProvider));
    this.providerNameProvider = PreferenceNameModule.create(appModule);
    this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStoreFactory.create(contextProvider, providerNameProvider));
    this.preferenceAccessProvider = DoubleCheck.provider(PreferenceModule.create(appModule, preferenceStoreProvider));
    // The shared AuthHeadersProvider factory is wrapped here, giving one AuthHeaders per component
    // instance, and that provider is what the ApiServiceImpl factory below is handed.
    this.authHeadersProvider = DoubleCheck.provider(AuthHeadersProvider.getInstance());
    this.apiServiceImplProvider = ApiServiceFactory.create(authHeadersProvider);
    this.apiServiceProvider = DoubleCheck.provider(ApiModule.create(appModule, apiServiceImplProvider));
    this.appDataManagerProvider = AppDataManagerFactory.create(contextProvider, dataSourceProvider, preferenceAccessProvider, apiServiceProvider);
    this.userSessionProvider = DoubleCheck.provider(UserSessionModule.create(appModule, appDataManagerProvider));
  }

  private ADockerApp injectADockerApp(ADockerApp instance) {
    // Stores the memoized UserSession into the app's mDataManager member; it is the same object
    // that provideRepository returns.
    ADockerAppMembersInjector.injectMDataManager(instance, userSessionProvider.get());
    return instance;
  }

  @Override
  public Context provideContext() {
    // Calls the module directly instead of going through contextProvider, so external callers
    // never touch that provider.
    return ContextModule.provideContext(appModule);
  }

  @Override
  public Application provideApplication() {
    return ApplicationModule.provideApplication(appModule);
  }

  @Override
  public UserSession provideRepository() {
    return userSessionProvider.get();
  }

  @Override
  public void injectApp(ADockerApp app) {
    injectADockerApp(app);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder setAppModule(AppModule appModule) {
      // A null module fails here with NullPointerException rather than later, during graph
      // construction.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if setAppModule was never called, since the graph is built
      // from that module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
