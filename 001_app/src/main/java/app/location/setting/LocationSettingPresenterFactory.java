/*
 * Builds location settings presenters for Dagger. get asks its three providers for a session, a
 * scheduler provider and a disposable container on every call and passes them to newInstance, so
 * every call constructs a new presenter. create is the static way to build the factory from the
 * providers. newInstance takes values that are already resolved.
 */
package app.location.setting;

import data.manager.UserSession;
import app.util2.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LocationSettingPresenterFactory<V extends LocationSettingContract.View>
    implements Factory<LocationSettingPresenter<V>> {
    private final Provider<UserSession> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> disposableProvider;

    public LocationSettingPresenterFactory(javax.inject.Provider<UserSession> dataManagerProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider, javax.inject.Provider<CompositeDisposable> disposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.disposableProvider = disposableProvider;
    }

    @Override
    public LocationSettingPresenter<V> get() {
        return newInstance(dataManagerProvider.get(),
                schedulerProvider.get(),
                disposableProvider.get());
    }

    public static <V extends LocationSettingContract.View> LocationSettingPresenterFactory<V> create(
            javax.inject.Provider<UserSession> dataManagerProvider,
            javax.inject.Provider<SchedulerProvider> schedulerProvider,
            javax.inject.Provider<CompositeDisposable> disposableProvider) {
        // The caller's expected type fixes V. Because of erasure, V changes nothing at run time.
        return new LocationSettingPresenterFactory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
    }

    public static <V extends LocationSettingContract.View> LocationSettingPresenter<V>
    newInstance(UserSession dataManager, SchedulerProvider schedulerProvider,
                CompositeDisposable compositeDisposable) {
        // Any view type is accepted here, since the constructor takes no view.
        return new LocationSettingPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
