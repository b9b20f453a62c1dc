/*
 * Dagger factory for the about presenter. It keeps providers for the session, the scheduler
 * provider and the disposable container. Each get call takes one value from each provider and
 * passes them to newInstance, which calls the presenter's constructor. create wraps the three
 * providers in a new factory, and the type parameter only fixes the view type of the presenter it
 * returns.
 */
package setting.about.mvp;

import app.util2.SchedulerProvider;
import data.manager.UserSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@DaggerGenerated
public final class AboutPresenter_Factory<V extends AboutContract.AboutMvpView>
    implements Factory<AboutPresenter<V>> {
  private final Provider<UserSession> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AboutPresenter_Factory(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * A new presenter is built on every call; sharing, if any, comes from the scope of the component
   * that holds this factory.
   */
  @Override
  public AboutPresenter<V> get() {
    return newInstance(
        dataManagerProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  public static <V extends AboutContract.AboutMvpView> AboutPresenter_Factory<V> create(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AboutPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Lets generated component code build a presenter from values it already holds, without going
   * through providers.
   */
  public static <V extends AboutContract.AboutMvpView> AboutPresenter<V> newInstance(
      UserSession dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new AboutPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
