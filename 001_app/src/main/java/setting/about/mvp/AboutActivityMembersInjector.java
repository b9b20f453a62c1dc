/*
 * Dagger members injector for AboutActivity. It keeps a provider of the about presenter, and each
 * injectMembers call takes a presenter from that provider and stores it in the activity's
 * presenter field through the static injectMPresenter.
 */
package setting.about.mvp;

import com.ixvirex.adocker.ui.main.setting.about.AboutActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AboutActivityMembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<AboutPresenter<AboutContract.AboutMvpView>> presenterProvider;

  public AboutActivityMembersInjector(
      Provider<AboutPresenter<AboutContract.AboutMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<AboutPresenter<AboutContract.AboutMvpView>> presenterProvider) {
    return new AboutActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // The provider is asked again on every injection, so whether two activities share one
    // presenter depends only on how that provider is scoped.
    injectMPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.about.AboutActivity.mPresenter")
  public static void injectMPresenter(AboutActivity instance,
      AboutPresenter<AboutContract.AboutMvpView> mPresenter) {
    instance.presenter = mPresenter;
  }
}
