package app.splash.presenter;

import app.util2.SchedulerProvider;
import data.manager.UserSession;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class SplashPresenter_Factory<V extends SplashContract.View>
    implements Factory<SplashPresenter<V>> {
  private final Provider<UserSession> contextProvider;
  private final Provider<SchedulerProvider> appProvider;
  private final Provider<CompositeDisposable> disposableProvider;

  public SplashPresenter_Factory(Provider<UserSession> contextProvider,
      Provider<SchedulerProvider> appProvider, Provider<CompositeDisposable> disposableProvider) {
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public SplashPresenter<V> get() {
    return newInstance(contextProvider.get(), appProvider.get(), disposableProvider.get());
  }

  public static <V extends SplashContract.View> SplashPresenter_Factory<V> create(Provider<UserSession> contextProvider,
      Provider<SchedulerProvider> appProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new SplashPresenter_Factory<V>(contextProvider, appProvider, disposableProvider);
  }

  public static <V extends SplashContract.View> SplashPresenter<V> newInstance(UserSession dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
    return new SplashPresenter<>(dataManager, schedulerProvider, disposable);
  }
}
