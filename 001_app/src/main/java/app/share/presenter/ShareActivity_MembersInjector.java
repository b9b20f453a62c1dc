/*
 * Fills the presenter field of a ShareActivity for Dagger. create wraps a provider, and each
 * injectMembers call pulls one presenter from it and hands it to injectPresenter, which writes the
 * field directly. The static injectPresenter can also be called on its own with a presenter
 * already in hand.
 */
package app.share.presenter;

import com.ixvirex.adocker.ui.main.welfare.share.ShareActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
  /**
   * Read once per injectMembers call. Whether it yields a new or a shared presenter depends on the
   * binding behind it.
   */
  private final Provider<ShareContract.Presenter<ShareContract.View>> presenterProvider;

  public ShareActivity_MembersInjector(
      Provider<ShareContract.Presenter<ShareContract.View>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShareActivity> create(
      Provider<ShareContract.Presenter<ShareContract.View>> presenterProvider) {
    return new ShareActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShareActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.welfare.share.ShareActivity.presenter")
  public static void injectPresenter(
      ShareActivity instance, ShareContract.Presenter<ShareContract.View> presenter) {
    instance.presenter = presenter;
  }
}
