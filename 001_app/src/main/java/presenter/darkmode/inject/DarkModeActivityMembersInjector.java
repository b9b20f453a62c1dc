/*
 * Hands a DarkModeActivity its presenter: each injectMembers call takes one presenter from the
 * stored Provider and assigns it to the activity's mPresenter field through the static
 * injectPresenter.
 */
package presenter.darkmode.inject;

import com.ixvirex.adocker.ui.main.setting.darkmode.DarkModeActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class DarkModeActivityMembersInjector implements MembersInjector<DarkModeActivity> {
  private final Provider<DarkModePresenter<DarkModeContract.DarkModeView>> presenterProvider;

  public DarkModeActivityMembersInjector(
      Provider<DarkModePresenter<DarkModeContract.DarkModeView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DarkModeActivity> create(
      Provider<DarkModePresenter<DarkModeContract.DarkModeView>> presenterProvider) {
    return new DarkModeActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DarkModeActivity instance) {
    // The provider is asked again on every call, so injecting the same activity twice replaces its
    // presenter with whatever the provider returns next.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.darkmode.DarkModeActivity.mPresenter")
  public static void injectPresenter(
      DarkModeActivity instance, DarkModePresenter<DarkModeContract.DarkModeView> presenter) {
    instance.mPresenter = presenter;
  }
}
