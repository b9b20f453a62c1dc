/*
 * Dagger factory that builds a new AssistLocationPresenter on each request. get pulls one
 * UserSession, SchedulerProvider and CompositeDisposable from its three providers and passes them
 * to the presenter constructor. create wraps a set of providers into a factory, and
 * newAssistLocationPresenter builds a presenter straight from values already in hand.
 */
package app.ui.location.assist;

import data.manager.UserSession;

import app.util2.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AssistLocationPresenter_Factory<V extends AssistLocationContract.View> implements Factory<AssistLocationPresenter<V>> {
    /**
     * Providers are kept instead of values so each get call resolves its dependencies at the
     * moment it runs.
     */
    private final Provider<UserSession> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;
    public AssistLocationPresenter_Factory(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public AssistLocationPresenter<V> get() {
        // Every call constructs a fresh presenter; nothing is cached here, so any sharing of one
        // instance has to come from whatever wraps this factory.
        return new AssistLocationPresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * The caller picks V, and the factory passes it through to the presenter type without any
     * check of its own.
     */
    public static <V extends AssistLocationContract.View> AssistLocationPresenter_Factory<V> create(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new AssistLocationPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    /**
     * Proxies {@link AssistLocationPresenter#AssistLocationPresenter}.
     */
    public static <V extends AssistLocationContract.View> AssistLocationPresenter<V> newAssistLocationPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new AssistLocationPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
    }
}
