/*
 * Dagger factory for UserSession: each get() resolves an AppDataManager from its provider, passes
 * it to AppModule.provideUserSession, and checkNotNullFromProvides throws if the module returns
 * null instead of a session.
 */
package com.ixvirex.adocker.app.di.module;

import data.manager.AppDataManager;
import data.manager.UserSession;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class UserSessionModule implements Factory<UserSession> {
  private final AppModule module;
  private final Provider<AppDataManager> manager;

  public UserSessionModule(AppModule module, Provider<AppDataManager> manager) {
    this.module = module;
    this.manager = manager;
  }

  @Override
  public UserSession get() {
    // The manager is requested here, on each get(), rather than in the constructor, so it is only
    // obtained when a session is actually asked for.
    return provideUserSession(module, manager.get());
  }

  public static UserSessionModule create(AppModule module, Provider<AppDataManager> manager) {
    return new UserSessionModule(module, manager);
  }

  public static UserSession provideUserSession(AppModule instance, AppDataManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserSession(manager));
  }
}
