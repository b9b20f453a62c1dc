/*
 * Dagger factory for SeparationOpeningPresenter. Each get() pulls the data manager, the scheduler
 * provider and the disposable container from their providers and builds a new presenter through
 * newInstance. create stores the three providers without calling them, so nothing is resolved
 * until get(). Whether two presenters share a disposable container depends only on what the
 * CompositeDisposable provider returns.
 */
package app.ui.separation;

import data.manager.UserSession;
import app.util2.SchedulerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@DaggerGenerated
public final class SeparationOpeningPresenterFactory<V extends SeparationOpeningContract.SeparationOpeningViewOps> implements Factory<SeparationOpeningPresenter<V>> {
    private final Provider<CompositeDisposable> compositeDisposableProvider;
    private final Provider<UserSession> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public SeparationOpeningPresenterFactory(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends SeparationOpeningContract.SeparationOpeningViewOps> SeparationOpeningPresenterFactory<V> create(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new SeparationOpeningPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends SeparationOpeningContract.SeparationOpeningViewOps> SeparationOpeningPresenter<V> newInstance(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        // Takes its arguments in the same order as the presenter constructor, and can be called
        // directly when the three values are already at hand.
        return new SeparationOpeningPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public SeparationOpeningPresenter<V> get() {
        // The providers are asked in constructor order, not in field order.
        return newInstance(this.dataManagerProvider.get(), this.schedulerProvider.get(), this.compositeDisposableProvider.get());
    }
}
