/*
 * Dagger-generated members injector that fills the mPresenter field of UpgradeActivity. create
 * wraps a presenter provider. On each call, injectMembers pulls a presenter from that provider and
 * hands it to the static injectPresenter, which other generated code can also call directly with a
 * presenter it already holds.
 */
package app.upgrade;

import com.ixvirex.adocker.ui.main.setting.upgrade.UpgradeActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpgradeActivityInjector implements MembersInjector<UpgradeActivity> {
  private final Provider<UpgradePresenter<UpgradeContract.View>> presenterProvider;

  public UpgradeActivityInjector(Provider<UpgradePresenter<UpgradeContract.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpgradeActivity> create(Provider<UpgradePresenter<UpgradeContract.View>> presenterProvider) {
      return new UpgradeActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpgradeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.upgrade.UpgradeActivity.mPresenter")
  public static void injectPresenter(UpgradeActivity instance,
      UpgradePresenter<UpgradeContract.View> presenter) {
    // This is a direct field write, so mPresenter must stay non-private for this code to compile.
    instance.mPresenter = presenter;
  }
}
