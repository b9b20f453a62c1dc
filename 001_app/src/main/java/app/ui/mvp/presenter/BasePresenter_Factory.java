/*
 * Builds BasePresenter instances for Dagger. It holds one provider per constructor argument; get
 * asks each provider for a value and passes them to newInstance, which calls the constructor.
 * create is the static way to build the factory, and newInstance also lets code build a presenter
 * from ready values without providers.
 */
package app.ui.mvp.presenter;

import app.util2.SchedulerProvider;
import app.ui.mvp.view.BaseView;
import dagger.internal.Factory;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class BasePresenter_Factory<V extends BaseView> implements Factory<BasePresenter<V>> {
  private final Provider<UserSession> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BasePresenter_Factory(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Returns a new presenter on every call; whether the session, scheduler and disposables are
   * shared depends on what the providers return.
   */
  @Override
  public BasePresenter<V> get() {
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends BaseView> BasePresenter_Factory<V> create(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BasePresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends BaseView> BasePresenter<V> newInstance(
      UserSession dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
