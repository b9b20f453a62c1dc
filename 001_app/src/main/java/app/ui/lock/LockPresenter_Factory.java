/*
 * Dagger factory that builds a new LockPresenter on each request. get draws one UserSession,
 * SchedulerProvider and CompositeDisposable from its providers for the constructor. create wraps
 * providers into a factory, and newLockPresenter constructs a presenter from values already in
 * hand.
 */
package app.ui.lock;

import data.manager.UserSession;

import app.util2.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LockPresenter_Factory<V extends LockContract.View> implements Factory<LockPresenter<V>> {
    /**
     * Providers are stored rather than values, so each dependency is resolved only when get is
     * called.
     */
    private final Provider<UserSession> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;
    public LockPresenter_Factory(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public LockPresenter<V> get() {
        // Each call returns a separate presenter; this factory keeps no instance of its own.
        return new LockPresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * V is supplied by the caller and passed into the presenter type without any check here.
     */
    public static <V extends LockContract.View> LockPresenter_Factory<V> create(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new LockPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Proxies {@link LockPresenter#LockPresenter}.
     */
    public static <V extends LockContract.View> LockPresenter<V> newLockPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new LockPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
