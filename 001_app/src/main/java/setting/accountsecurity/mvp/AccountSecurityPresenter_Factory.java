/*
 * Dagger factory for the account security presenter. It holds providers for the session, the
 * scheduler provider and the disposable container. Each get call pulls one value from each and
 * passes them to newInstance, which calls the presenter's constructor. create wraps the providers
 * in a new factory. The type parameter only fixes the view type of the presenter it returns.
 */
package setting.accountsecurity.mvp;

import app.util2.SchedulerProvider;
import data.manager.UserSession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountSecurityPresenter_Factory<V extends AccountSecurityContract.AccountSecurityMvpView>
    implements Factory<AccountSecurityPresenter<V>> {
  private final Provider<UserSession> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AccountSecurityPresenter_Factory(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public AccountSecurityPresenter<V> get() {
    // Builds a new presenter on each call; any reuse depends on the scope of the component that
    // holds this factory.
    return newInstance(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static entry that component code uses to build this factory from its three providers.
   */
  public static <V extends AccountSecurityContract.AccountSecurityMvpView>
      AccountSecurityPresenter_Factory<V> create(
          Provider<UserSession> dataManagerProvider,
          Provider<SchedulerProvider> schedulerProvider,
          Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AccountSecurityPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Builds a presenter straight from values the caller already has, without going through
   * providers.
   */
  public static <V extends AccountSecurityContract.AccountSecurityMvpView>
      AccountSecurityPresenter<V> newInstance(
          UserSession dataManager,
          SchedulerProvider schedulerProvider,
          CompositeDisposable compositeDisposable) {
    return new AccountSecurityPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
