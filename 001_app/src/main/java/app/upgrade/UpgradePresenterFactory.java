/*
 * Dagger-generated factory that builds a new UpgradePresenter on each get call. It holds providers
 * for the session, the scheduler and the disposable container. It resolves all three at call time
 * and passes them to newInstance, which calls the presenter's injected constructor.
 */
package app.upgrade;

import io.reactivex.disposables.CompositeDisposable;

import app.util2.SchedulerProvider;

import data.manager.UserSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpgradePresenterFactory<V extends UpgradeContract.View> implements Factory<UpgradePresenter<V>> {
  // The providers are queried on every get, so the scoping of each dependency is set by the
  // provider passed in, not by this class.
  private final Provider<UserSession> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public UpgradePresenterFactory(Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public UpgradePresenter<V> get() {
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  // The type parameter is chosen per call, so one factory class serves any View implementation.
  public static <V extends UpgradeContract.View> UpgradePresenterFactory<V> create(Provider<UserSession> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    return new UpgradePresenterFactory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  /** Proxies {@link UpgradePresenter#UpgradePresenter(UserSession,
  SchedulerProvider,CompositeDisposable) }. */
  public static <V extends UpgradeContract.View> UpgradePresenter<V> newInstance(UserSession dataManager, SchedulerProvider scheduler, CompositeDisposable compositeDisposable) {
    // Unscoped: each call returns a distinct presenter, so the activity injector gets a new one
    // every time it injects.
    return new UpgradePresenter<V>(dataManager, scheduler, compositeDisposable);
  }
}
