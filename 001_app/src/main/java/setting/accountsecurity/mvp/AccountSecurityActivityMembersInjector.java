/*
 * Dagger members injector for AccountSecurityActivity. It holds a provider typed by the contract's
 * presenter interface rather than the concrete presenter, so the activity gets whatever
 * implementation is bound to that interface. On each injectMembers call it takes one presenter
 * from the provider and writes it into the activity's presenter field through the static
 * injectMPresenter.
 */
package setting.accountsecurity.mvp;

import com.ixvirex.adocker.ui.main.setting.accountsecurity.AccountSecurityActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AccountSecurityActivityMembersInjector implements MembersInjector<AccountSecurityActivity> {
  private final Provider<AccountSecurityContract.AccountSecurityMvpPresenter<AccountSecurityContract.AccountSecurityMvpView>> presenterProvider;

  public AccountSecurityActivityMembersInjector(
      Provider<AccountSecurityContract.AccountSecurityMvpPresenter<AccountSecurityContract.AccountSecurityMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountSecurityActivity> create(
      Provider<AccountSecurityContract.AccountSecurityMvpPresenter<AccountSecurityContract.AccountSecurityMvpView>> presenterProvider) {
    return new AccountSecurityActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountSecurityActivity instance) {
    // The provider is queried on each injection, so repeated injections may or may not share a
    // presenter depending on its scope.
    injectMPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so component code can set the field directly with a presenter it already has.
   */
  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.accountsecurity.AccountSecurityActivity.mPresenter")
  public static void injectMPresenter(AccountSecurityActivity instance,
      AccountSecurityContract.AccountSecurityMvpPresenter<AccountSecurityContract.AccountSecurityMvpView> mPresenter) {
    instance.presenter = mPresenter;
  }
}
