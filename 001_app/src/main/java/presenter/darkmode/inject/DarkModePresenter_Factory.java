/*
 * Builds dark mode presenters for dependency injection: get reads the three stored providers at
 * call time and hands their values to newInstance, which constructs a new DarkModePresenter each
 * time. create wraps the providers in a factory, and newInstance builds directly from values
 * already in hand.
 */
package presenter.darkmode.inject;

import data.manager.UserSession;
import app.util2.SchedulerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@DaggerGenerated
public final class DarkModePresenter_Factory<V extends DarkModeContract.DarkModeView>
    implements Factory<DarkModePresenter<V>> {
  /**
   * Source of the UserSession through which the presenter reads and writes the UI mode.
   */
  private final Provider<UserSession> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public DarkModePresenter_Factory(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public DarkModePresenter<V> get() {
    // Provider order must match the presenter constructor: session, schedulers, then the
    // disposable container.
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends DarkModeContract.DarkModeView> DarkModePresenter_Factory<V> create(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new DarkModePresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, disposableProvider);
  }

  /**
   * Usable without any providers; every call returns a new presenter, and none is cached.
   */
  public static <V extends DarkModeContract.DarkModeView> DarkModePresenter<V> newInstance(
      UserSession dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable disposable) {
    return new DarkModePresenter<V>(dataManager, schedulerProvider, disposable);
  }
}
