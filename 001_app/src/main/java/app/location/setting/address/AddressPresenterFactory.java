/*
 * Builds saved-address presenters for Dagger. get asks its three providers for a session, a
 * scheduler provider and a disposable container on every call and passes them to newInstance, so
 * every call returns a new presenter. create builds the factory from the providers. newInstance is
 * the static path for callers that already hold the three values.
 */
package app.location.setting.address;

import data.manager.UserSession;
import app.util2.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class AddressPresenterFactory<V extends AddressContract.View> implements Factory<AddressPresenter<V>> {
    private final Provider<UserSession> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> disposableProvider;

    public AddressPresenterFactory(javax.inject.Provider<UserSession> dataManagerProvider,
                                              javax.inject.Provider<SchedulerProvider> schedulerProvider,
                                              javax.inject.Provider<CompositeDisposable> disposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.disposableProvider = disposableProvider;
    }

    @Override
    public AddressPresenter<V> get() {
        return newInstance(dataManagerProvider.get(),
                schedulerProvider.get(),
                disposableProvider.get());
    }

    public static <V extends AddressContract.View> AddressPresenterFactory<V> create(
            Provider<UserSession> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
        // V is chosen by the caller's expected type and has no effect at run time.
        return new AddressPresenterFactory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
    }

    public static <V extends AddressContract.View> AddressPresenter<V> newInstance(UserSession dataManager,
                                                                                                  SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        // No view is bound here; the constructor takes only the three dependencies.
        return new AddressPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
