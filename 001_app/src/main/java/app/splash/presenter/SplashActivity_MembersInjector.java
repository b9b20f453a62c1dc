/*
 * Fills two fields of a SplashActivity for Dagger: its presenter and its UserSession. create wraps
 * both providers, and each injectMembers call takes one value from each and writes them through
 * the static inject methods, presenter first and data manager second. The static methods assign
 * the fields directly and can also be called on their own with values already in hand.
 */
package app.splash.presenter;

import com.ixvirex.adocker.ui.splash.SplashActivity;

import data.manager.UserSession;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashContract.Presenter<SplashContract.View>> presenterProvider;

  private final Provider<UserSession> dataManagerProvider;

  public SplashActivity_MembersInjector(
      Provider<SplashContract.Presenter<SplashContract.View>> presenterProvider, Provider<UserSession> dataManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashContract.Presenter<SplashContract.View>> presenterProvider, Provider<UserSession> dataManagerProvider) {
    return new SplashActivity_MembersInjector(presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    // Each provider is read exactly once per injectMembers call, and the two fields are set
    // independently of each other.
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.splash.SplashActivity.mPresenter")
  public static void injectPresenter(SplashActivity instance,
      SplashContract.Presenter<SplashContract.View> presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ui.splash.SplashActivity.mDataManager")
  public static void injectDataManager(SplashActivity instance,UserSession dataManager) {
    instance.dataManager = dataManager;
  }
}
