/*
 * Assigns the dialog's UserSession field for Dagger. injectMembers asks the provider for a value
 * on every call and stores it through the static injectAppDataManager, which writes the public
 * field directly. create is the entry point that wraps a provider, and the injector holds only
 * that provider, never a session itself.
 */
package app.dialog;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import data.manager.UserSession;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class VirtualAppLaunchFailedDialog_MembersInjector implements MembersInjector<VirtualAppLaunchFailedDialog> {
  private final Provider<UserSession> appDataManagerProvider;

  public VirtualAppLaunchFailedDialog_MembersInjector(
      Provider<UserSession> appDataManagerProvider) {
    this.appDataManagerProvider = appDataManagerProvider;
  }

  public static MembersInjector<VirtualAppLaunchFailedDialog> create(
      Provider<UserSession> appDataManagerProvider) {
    return new VirtualAppLaunchFailedDialog_MembersInjector(appDataManagerProvider);
  }

  @Override
  public void injectMembers(VirtualAppLaunchFailedDialog instance) {
    injectAppDataManager(instance, appDataManagerProvider.get());
  }

  @InjectedFieldSignature("app.dialog.VirtualAppLaunchFailedDialog.appDataManager")
  public static void injectAppDataManager(VirtualAppLaunchFailedDialog instance,
      UserSession appDataManager) {
    instance.appDataManager = appDataManager;
  }
}
