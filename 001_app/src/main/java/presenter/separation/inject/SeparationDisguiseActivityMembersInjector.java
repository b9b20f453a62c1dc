/*
 * Hands a SeparationDisguiseActivity its presenter: each injectMembers call asks the stored
 * Provider for one presenter and assigns it to the activity's mPresenter through the static
 * injectPresenter.
 */
package presenter.separation.inject;

import com.ixvirex.adocker.ui.main.setting.disguise.SeparationDisguiseActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SeparationDisguiseActivityMembersInjector
    implements MembersInjector<SeparationDisguiseActivity> {
  /**
   * Held for the injector's lifetime and queried only inside injectMembers, never at construction.
   */
  private final Provider<SeparationPresenter<SeparationContract.SeparationView>>
      presenterProvider;

  public SeparationDisguiseActivityMembersInjector(
      Provider<SeparationPresenter<SeparationContract.SeparationView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SeparationDisguiseActivity> create(
      Provider<SeparationPresenter<SeparationContract.SeparationView>> presenterProvider) {
    // Equivalent to the public constructor.
    return new SeparationDisguiseActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SeparationDisguiseActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.disguise.SeparationDisguiseActivity.mPresenter")
  public static void injectPresenter(
      SeparationDisguiseActivity instance, SeparationPresenter<SeparationContract.SeparationView> presenter) {
    // Plain field assignment; a presenter already in the field is overwritten without being
    // detached.
    instance.mPresenter = presenter;
  }
}
