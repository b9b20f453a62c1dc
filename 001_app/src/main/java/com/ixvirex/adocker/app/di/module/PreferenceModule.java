/*
 * Factory for PreferenceAccess that takes a PreferenceStore from its provider on each get and
 * returns it through AppModule.providePreferenceAccess.
 */
package com.ixvirex.adocker.app.di.module;

import app.preferences.PreferenceAccess;
import app.preferences.PreferenceStore;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class PreferenceModule implements Factory<PreferenceAccess> {
  private final AppModule module;
  private final Provider<PreferenceStore> store;

  public PreferenceModule(AppModule module, Provider<PreferenceStore> store) {
    this.module = module;
    this.store = store;
  }

  @Override
  public PreferenceAccess get() {
    // Nothing is cached here, so each get asks the store provider again and repeats the null
    // check.
    return providePreferenceAccess(module, store.get());
  }

  public static PreferenceModule create(AppModule module, Provider<PreferenceStore> store) {
    return new PreferenceModule(module, store);
  }

  public static PreferenceAccess providePreferenceAccess(AppModule instance, PreferenceStore store) {
    // A null result throws instead of reaching the injection point.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceAccess(store));
  }
}
