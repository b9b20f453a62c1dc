package lib.core.app.ui.main.home.separation;

import data.manager.UserSession;
import app.util2.SchedulerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@DaggerGenerated
public final class SeparationSettingPresenter_Factory<V extends SeparationSettingContract.SettingView> implements Factory<SeparationSettingPresenter<V>> {
    private final Provider<UserSession> dataManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public SeparationSettingPresenter_Factory(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    public static <V extends SeparationSettingContract.SettingView> SeparationSettingPresenter_Factory<V> create(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider) {
        return new SeparationSettingPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }

    public static <V extends SeparationSettingContract.SettingView> SeparationSettingPresenter<V> newInstance(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new SeparationSettingPresenter<>(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public SeparationSettingPresenter<V> get() {
        return newInstance(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }
}
