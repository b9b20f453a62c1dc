/*
 * Dagger factory that builds SplashPresenter instances from three providers. get() asks each
 * provider for a current value and passes the values to newInstance, which calls the presenter's
 * constructor; create only wraps the providers. Every get() call makes a new presenter, so any
 * sharing must come from the scope of the binding that uses this factory.
 */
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
  private final Provider<UserSession> dataManagerProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> disposableProvider;

  public SplashPresenter_Factory(Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public SplashPresenter<V> get() {
    // Providers are read in constructor order: data manager, schedulers, then disposables.
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends SplashContract.View> SplashPresenter_Factory<V> create(Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new SplashPresenter_Factory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  /**
   * Direct constructor call with no provider involved; get() goes through this method.
   */
  public static <V extends SplashContract.View> SplashPresenter<V> newInstance(UserSession dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
    return new SplashPresenter<>(dataManager, schedulerProvider, disposable);
  }
}
