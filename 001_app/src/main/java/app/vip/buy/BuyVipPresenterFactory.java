/*
 * Creates BuyVipPresenter instances for injection. Each get call asks the three Providers for a
 * session, scheduler provider and disposable container and passes them to the presenter
 * constructor, so whether presenters share a disposable container depends on how that Provider is
 * bound.
 */
package app.vip.buy;

import data.manager.UserSession;
import app.util2.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BuyVipPresenterFactory<V extends BuyVipContract.View> implements Factory<BuyVipPresenter<V>> {
    private final Provider<UserSession> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> disposableProvider;

    public BuyVipPresenterFactory(Provider<UserSession> dataManagerProvider,
                                  Provider<SchedulerProvider> schedulerProvider,
                                  Provider<CompositeDisposable> disposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.disposableProvider = disposableProvider;
    }

    @Override
    public BuyVipPresenter<V> get() {
        // The Providers are read on every call, so each get returns a new presenter.
        return provideInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
    }



    /**
     * The static create method lets callers supply Providers without naming the type parameter; it
     * only stores them.
     */
    public static <V extends BuyVipContract.View> BuyVipPresenterFactory<V> create(Provider<UserSession> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> disposableProvider) {
        return new BuyVipPresenterFactory<>(dataManagerProvider, schedulerProvider, disposableProvider);
    }
    /**
     * Builds the presenter straight from ready values, skipping the Providers.
     */
    public static <V extends BuyVipContract.View> BuyVipPresenter<V> provideInstance(UserSession dataManager,
                                                                       SchedulerProvider schedulerProvider,
                                                                       CompositeDisposable disposables) {
        return new BuyVipPresenter<>(dataManager, schedulerProvider, disposables);
    }
}
