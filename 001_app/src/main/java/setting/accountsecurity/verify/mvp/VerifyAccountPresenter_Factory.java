/*
 * Dagger factory for the verify account presenter. It keeps three providers, for the session, the
 * scheduler provider and the disposable container. Each get call takes one value from each
 * provider and hands them to newInstance, which calls the presenter's constructor. create builds
 * the factory from the providers, and the type parameter only fixes the view type of the result.
 */
package setting.accountsecurity.verify.mvp;

import app.util2.SchedulerProvider;
import data.manager.UserSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifyAccountPresenter_Factory<V extends VerifyContract.VerifyMvpView>
    implements Factory<VerifyAccountPresenter<V>> {
  private final Provider<UserSession> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public VerifyAccountPresenter_Factory(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public VerifyAccountPresenter<V> get() {
    // A new presenter is built on every call; sharing depends on the scope of the component
    // holding this factory.
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends VerifyContract.VerifyMvpView> VerifyAccountPresenter_Factory<V> create(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new VerifyAccountPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter directly from values the caller already holds.
   */
  public static <V extends VerifyContract.VerifyMvpView> VerifyAccountPresenter<V> newInstance(
      UserSession dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new VerifyAccountPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
