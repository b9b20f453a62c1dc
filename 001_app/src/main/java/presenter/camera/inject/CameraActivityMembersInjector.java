/*
 * Hands a CameraActivity its presenter: the constructor or create keeps a Provider, and each
 * injectMembers call asks it for one presenter and writes it into the activity through the static
 * injectPresenter.
 */
package presenter.camera.inject;

import com.ixvirex.adocker.ui.main.setting.cameradisguise.camera.CameraActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CameraActivityMembersInjector implements MembersInjector<CameraActivity> {
  /**
   * Queried once per injectMembers call; whether that yields a new or a shared presenter depends
   * on how the provider was built.
   */
  private final Provider<CameraPresenter<CameraContract.CameraView>> presenterProvider;

  public CameraActivityMembersInjector(Provider<CameraPresenter<CameraContract.CameraView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CameraActivity> create(Provider<CameraPresenter<CameraContract.CameraView>> presenterProvider) {
    return new CameraActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.cameradisguise.camera.CameraActivity.mPresenter")
  public static void injectPresenter(CameraActivity instance, Object presenter) {
    // The argument arrives as Object, so anything that is not a CameraPresenter fails here with
    // ClassCastException.
    instance.presenter = (CameraPresenter<CameraContract.CameraView>) presenter;
  }
}
