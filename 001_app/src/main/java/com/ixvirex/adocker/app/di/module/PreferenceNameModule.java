/*
 * Dagger factory that supplies the preference-file name String from
 * AppModule.providePreferenceName; get() goes through the static helper, so a null name throws in
 * checkNotNullFromProvides instead of being injected.
 */
package com.ixvirex.adocker.app.di.module;


import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class PreferenceNameModule implements Factory<String> {
  private final AppModule module;

  public PreferenceNameModule(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePreferenceName(module);
  }

  public static PreferenceNameModule create(AppModule module) {
    return new PreferenceNameModule(module);
  }

  /**
   * Static so the generated component can call it directly, without first creating this factory.
   */
  public static String providePreferenceName(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceName());
  }
}
