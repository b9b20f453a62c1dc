/*
 * Supplies FloatVoiceService's UserSession. injectMembers takes a value from the provider on every
 * call and passes it to injectSession, which writes it into the service's dataManager field.
 * Because injectSession is static, a component can also set the field directly without an injector
 * instance.
 */
package com.ixvirex.adocker.ui.main.setting.voice;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import data.manager.UserSession;

import javax.inject.Provider;

@DaggerGenerated
public final class FloatVoiceService_MembersInjector implements MembersInjector<FloatVoiceService> {
  private final Provider<UserSession> sessionProvider;

  public FloatVoiceService_MembersInjector(Provider<UserSession> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<FloatVoiceService> create(Provider<UserSession> sessionProvider) {
    return new FloatVoiceService_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(FloatVoiceService instance) {
    injectSession(instance, sessionProvider.get());
  }

  /**
   * The target field is dataManager, even though the method and parameter speak of a session.
   */
  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.voice.FloatVoiceService.dataManager")
  public static void injectSession(FloatVoiceService instance, UserSession session) {
    instance.dataManager = session;
  }
}
