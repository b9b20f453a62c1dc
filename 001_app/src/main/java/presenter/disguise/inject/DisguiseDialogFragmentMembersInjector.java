/*
 * Hands a DisguiseDialogFragment its presenter: each injectMembers call takes one presenter from
 * the stored Provider and writes it into the fragment's mPresenter field through the static
 * injectPresenter.
 */
package presenter.disguise.inject;

import com.ixvirex.adocker.ui.main.setting.disguise.settings.DisguiseDialogFragment;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class DisguiseDialogFragmentMembersInjector
    implements MembersInjector<DisguiseDialogFragment> {
  private final Provider<DisguisePresenter<DisguiseContract.DisguiseView>> presenterProvider;

  public DisguiseDialogFragmentMembersInjector(
      Provider<DisguisePresenter<DisguiseContract.DisguiseView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DisguiseDialogFragment> create(
      Provider<DisguisePresenter<DisguiseContract.DisguiseView>> presenterProvider) {
    return new DisguiseDialogFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DisguiseDialogFragment instance) {
    // The presenter is fetched at injection time, so an exception from the provider surfaces here
    // rather than when the fragment was created.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.disguise.settings.DisguiseDialogFragment.mPresenter")
  public static void injectPresenter(
      DisguiseDialogFragment instance, DisguisePresenter<DisguiseContract.DisguiseView> presenter) {
    // Static, so it can be called with a presenter obtained elsewhere, without building an
    // injector.
    instance.mPresenter = presenter;
  }
}
