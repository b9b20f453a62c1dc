/*
 * Binds the application as both Application and a qualified Context, maps each data interface to
 * its implementation as a singleton, and supplies the preference file name.
 */
package com.ixvirex.adocker.app.di.module;

import android.app.Application;
import android.content.Context;

import com.ixvirex.adocker.app.di.ForApplication;
import com.ixvirex.adocker.app.di.PreferenceName;

import app.data.network.api.ApiService;
import app.data.network.api.ApiServiceImpl;
import app.data.repo.DataRepository;
import app.data.repo.DataSource;
import app.preferences.PreferenceAccess;
import app.preferences.PreferenceStore;
import dagger.Module;
import dagger.Provides;
import data.manager.AppDataManager;
import data.manager.UserSession;

import javax.inject.Singleton;

/**
 * Root bindings: the application, and the implementation behind each data interface.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @ForApplication
    Context provideContext() {
        // Returning the application rather than an activity keeps this Context valid for as long
        // as the process runs.
        return application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    DataSource provideDataSource(DataRepository repository) {
        // Returns the injected implementation unchanged; with Singleton the interface resolves to
        // one instance per component.
        return repository;
    }

    @Provides
    @PreferenceName
    String providePreferenceName() {
        // Constant name supplied wherever a String qualified with PreferenceName is injected.
        return "adocker_pref";
    }

    @Provides
    @Singleton
    PreferenceAccess providePreferenceAccess(PreferenceStore store) {
        return store;
    }

    @Provides
    @Singleton
    ApiService provideApiService(ApiServiceImpl api) {
        return api;
    }

    @Provides
    @Singleton
    UserSession provideUserSession(AppDataManager manager) {
        return manager;
    }
}
