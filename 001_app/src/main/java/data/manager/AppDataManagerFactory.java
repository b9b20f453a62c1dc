/*
 * Dagger factory that builds AppDataManager from four providers: the application context, the
 * DataSource, the preferences and the API service. get() asks each provider for a value at call
 * time and builds a new AppDataManager on each call, whose constructor then restores its user from
 * preferences. Whether one instance is shared is up to the component that calls this factory.
 */
package data.manager;

import android.content.Context;

import app.data.repo.DataSource;
import app.data.network.api.ApiService;
import app.preferences.PreferenceAccess;

import dagger.internal.Factory;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class AppDataManagerFactory implements Factory<AppDataManager> {
    private final Provider<Context> contextProvider;

    private final Provider<DataSource> appCacheProvider;

    private final Provider<PreferenceAccess> preferencesProvider;

    private final Provider<ApiService> apiServiceProvider;

    public AppDataManagerFactory(Provider<Context> contextProvider,
            Provider<DataSource> appCacheProvider,
            Provider<PreferenceAccess> preferencesProvider,
            Provider<ApiService> apiServiceProvider) {
        this.contextProvider = contextProvider;
        this.appCacheProvider = appCacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AppDataManager get() {
        // Values are fetched here rather than when the factory is created, so the providers need
        // to be ready only when get() runs.
        return newInstance(contextProvider.get(),
                appCacheProvider.get(),
                preferencesProvider.get(),
                apiServiceProvider.get());
    }

    public static AppDataManagerFactory create(Provider<Context> contextProvider,
            Provider<DataSource> appCacheProvider,
            Provider<PreferenceAccess> preferencesProvider,
            Provider<ApiService> apiServiceProvider) {
        return new AppDataManagerFactory(contextProvider, appCacheProvider, preferencesProvider, apiServiceProvider);
    }

    /**
     * Builds the manager directly from ready dependencies with no providers involved; get() also
     * uses it.
     */
    public static AppDataManager newInstance(Context context, DataSource appCache, PreferenceAccess preferences, ApiService apiService) {
        return new AppDataManager(context, appCache, preferences, apiService);
    }
}
