/*
 * Factory that returns the Application held by AppModule on each get, throwing through
 * checkNotNullFromProvides if it is null.
 */
package com.ixvirex.adocker.app.di.module;

import android.app.Application;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ApplicationModule implements Factory<Application> {
  private final AppModule module;

  public ApplicationModule(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Goes through the static method so the same null check applies whether the factory or the
    // static form is used.
    return provideApplication(module);
  }

  public static ApplicationModule create(AppModule module) {
    return new ApplicationModule(module);
  }

  public static Application provideApplication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
