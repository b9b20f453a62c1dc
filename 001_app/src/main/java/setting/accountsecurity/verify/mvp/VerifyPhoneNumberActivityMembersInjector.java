/*
 * Dagger members injector for VerifyPhoneNumberActivity. It holds a provider typed by the verify
 * contract's presenter interface, so the activity receives whatever implementation is bound to
 * that interface. Each injectMembers call takes one presenter from the provider and stores it in
 * the activity's phoneNumberPresenter field through the static injectMPresenter.
 */
package setting.accountsecurity.verify.mvp;

import com.ixvirex.adocker.ui.main.setting.accountsecurity.verify.VerifyPhoneNumberActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class VerifyPhoneNumberActivityMembersInjector implements MembersInjector<VerifyPhoneNumberActivity> {
  private final Provider<VerifyContract.VerifyMvpPresenter<VerifyContract.VerifyMvpView>> presenterProvider;

  public VerifyPhoneNumberActivityMembersInjector(
      Provider<VerifyContract.VerifyMvpPresenter<VerifyContract.VerifyMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VerifyPhoneNumberActivity> create(
      Provider<VerifyContract.VerifyMvpPresenter<VerifyContract.VerifyMvpView>> presenterProvider) {
    return new VerifyPhoneNumberActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VerifyPhoneNumberActivity instance) {
    // The provider is asked on every injection, so presenter reuse depends on its scope.
    injectMPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.accountsecurity.verify.VerifyPhoneNumberActivity.mPresenter")
  public static void injectMPresenter(VerifyPhoneNumberActivity instance,
      VerifyContract.VerifyMvpPresenter<VerifyContract.VerifyMvpView> mPresenter) {
    instance.phoneNumberPresenter = mPresenter;
  }
}
