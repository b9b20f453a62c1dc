/*
 * Creates more-settings presenters from a user session provider, a scheduler provider and a
 * disposable container provider. Each get() call resolves all three and hands them to newInstance,
 * so every get() builds a new presenter.
 */
package app.ui.personalcenter.moresetting;

import app.util2.SchedulerProvider;
import data.manager.UserSession;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

// Factory that creates the more setting presenter
@SuppressWarnings("unchecked")
@DaggerGenerated
public final class MoreSettingPresenter_Factory<V extends MoreSettingContract.MoreSettingView>
        implements Factory<MoreSettingPresenterImpl<V>> {
    /**
     * Providers are kept unresolved until get() is called.
     */
    private final Provider<UserSession> userSessionProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public MoreSettingPresenter_Factory(Provider<UserSession> userSessionProvider, Provider<SchedulerProvider> schedulerProvider,
                                        Provider<CompositeDisposable> compositeDisposableProvider) {
        this.userSessionProvider = userSessionProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    //Creates a factory for the class that construct a class using constructor injection.
    public static <V extends MoreSettingContract.MoreSettingView> MoreSettingPresenter_Factory<V>
    create(Provider<UserSession> userSessionProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
        // The caller picks V, which only sets the presenter's type parameter.
        return new MoreSettingPresenter_Factory<V>(userSessionProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends MoreSettingContract.MoreSettingView> MoreSettingPresenterImpl<V> newInstance(
            UserSession userSession, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        // Static entry for building a presenter from dependencies already in hand, with no factory
        // instance needed.
        return new MoreSettingPresenterImpl<V>(userSession, schedulerProvider, compositeDisposable);
    }

    @Override
    public MoreSettingPresenterImpl<V> get() {
        // Resolves values in constructor order: session, schedulers, disposables. Whether each
        // presenter gets its own disposable container depends on that provider's binding.
        return newInstance(userSessionProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get());
    }
}
