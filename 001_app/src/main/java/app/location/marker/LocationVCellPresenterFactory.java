/*
 * Dagger factory for LocationVCellPresenter. Each get() reads one value from each of the three
 * providers, in the order session, scheduler, disposable, and builds a new presenter through
 * newInstance. V is only a compile-time parameter.
 */
package app.location.marker;

import data.manager.UserSession;
import app.util2.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LocationVCellPresenterFactory<V extends LocationVCellContract.LocationVCellViewContract> implements Factory<LocationVCellPresenter<V>> {
  /**
   * Holding providers lets each get() resolve the dependencies at call time rather than when the
   * factory is built.
   */
  private final Provider<UserSession> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public LocationVCellPresenterFactory(Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public LocationVCellPresenter<V> get() {
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  /**
   * create only wraps the providers, and no dependency is resolved until get() is called.
   */
  public static <V extends LocationVCellContract.LocationVCellViewContract> LocationVCellPresenterFactory<V> create(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new LocationVCellPresenterFactory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  /**
   * Skips the providers entirely for callers that already hold the three dependencies, and builds
   * a new presenter on every call.
   */
  public static <V extends LocationVCellContract.LocationVCellViewContract> LocationVCellPresenter<V> newInstance(
      UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
    return new LocationVCellPresenter<V>(dataManager, schedulerProvider, disposable);
  }
}
