/*
 * Dagger factory that builds a new LonAndLatPresenter on each request. get takes one UserSession,
 * SchedulerProvider and CompositeDisposable from its providers and passes them to the presenter
 * constructor. create wraps providers into a factory, and newLonAndLatPresenter builds a presenter
 * directly from values already obtained.
 */
package app.ui.location.lonlat;

import data.manager.UserSession;

import app.util2.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LonAndLatPresenter_Factory<V extends LonAndLatContract.View> implements Factory<LonAndLatPresenter<V>> {
    /**
     * Providers are held rather than resolved values, so the dependencies are looked up only when
     * get runs.
     */
    private final Provider<UserSession> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;
    public LonAndLatPresenter_Factory(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public LonAndLatPresenter<V> get() {
        // No instance is kept, so two calls yield two separate presenters unless a wrapping
        // provider shares one.
        return new LonAndLatPresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * V is chosen by the caller and is carried into the presenter type unchecked.
     */
    public static <V extends LonAndLatContract.View> LonAndLatPresenter_Factory<V> create(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new LonAndLatPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Proxies {@link LonAndLatPresenter#LonAndLatPresenter}.
     */
    public static <V extends LonAndLatContract.View> LonAndLatPresenter<V> newLonAndLatPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new LonAndLatPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
