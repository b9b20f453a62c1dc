/*
 * Fills the app object's dataManager field with a UserSession. Each injectMembers call asks the
 * provider for a session and hands it to injectMDataManager, which does the assignment, so the
 * field is set only when injectMembers runs on that instance.
 */
package app.inject;

import com.ixvirex.adocker.ADockerApp;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import data.manager.UserSession;

import javax.inject.Provider;

@DaggerGenerated
public final class ADockerAppMembersInjector implements MembersInjector<ADockerApp> {
  private final Provider<UserSession> userSessionProvider;

  public ADockerAppMembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ADockerApp> create(Provider<UserSession> userSessionProvider) {
    return new ADockerAppMembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(ADockerApp instance) {
    injectMDataManager(instance, userSessionProvider.get());
  }

  @InjectedFieldSignature("com.ixvirex.adocker.ADockerApp.dataManager")
  public static void injectMDataManager(ADockerApp instance, UserSession session) {
    instance.dataManager = session;
  }
}
