/*
 * Creates personal center presenters from three providers: a user session, a scheduler provider
 * and a disposable container. Each get() call pulls one value from every provider and passes them
 * to newInstance, which calls the presenter constructor. As a result, every get() returns a new
 * presenter instance.
 */
package app.ui.personalcenter;

import app.util2.SchedulerProvider;
import data.manager.UserSession;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

// Factory that creates the personal center presenter
@SuppressWarnings("unchecked")
@DaggerGenerated
public final class PersonalCenterPresenter_Factory<V extends PersonalCenterContract.PersonalCenterView>
        implements Factory<PersonalCenterPresenterImpl<V>> {
    /**
     * Providers are stored rather than resolved, so nothing is fetched until get() runs.
     */
    private final Provider<UserSession> userSessionProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public PersonalCenterPresenter_Factory(Provider<UserSession> userSessionProvider, Provider<SchedulerProvider> schedulerProvider,
                                           Provider<CompositeDisposable> compositeDisposableProvider) {
        this.userSessionProvider = userSessionProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    //Creates a factory for the class that construct a class using constructor injection.
    public static <V extends PersonalCenterContract.PersonalCenterView> PersonalCenterPresenter_Factory<V>
    create(Provider<UserSession> userSessionProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
        // The generic view type V is chosen by the caller and only fixes the presenter's type
        // parameter; it needs no runtime value.
        return new PersonalCenterPresenter_Factory<V>(userSessionProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends PersonalCenterContract.PersonalCenterView> PersonalCenterPresenterImpl<V> newInstance(
            UserSession userSession, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        // Static, so a presenter can be built from already-resolved dependencies without a factory
        // instance.
        return new PersonalCenterPresenterImpl<V>(userSession, schedulerProvider, compositeDisposable);
    }

    @Override
    public PersonalCenterPresenterImpl<V> get() {
        // Resolves session, then schedulers, then disposables, matching the order of the
        // constructor's parameters.
        return newInstance(userSessionProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get());
    }
}
