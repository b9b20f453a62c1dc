/*
 * Dagger factory that builds PreferenceStore from a Context provider and a String provider that
 * supplies the preference file name.
 */
package app.preferences;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
  private final Provider<Context> providerContext;

  private final Provider<String> providerName;

  public PreferenceStoreFactory(Provider<Context> providerContext, Provider<String> providerName) {
    this.providerContext = providerContext;
    this.providerName = providerName;
  }

  public static PreferenceStoreFactory create(Provider<Context> providerContext,
      Provider<String> providerName) {
    return new PreferenceStoreFactory(providerContext, providerName);
  }

  /**
   * Static path that skips the providers and builds a store from values the caller already has.
   */
  public static PreferenceStore createInstance(Context context, String name) {
    return new PreferenceStore(context, name);
  }

  @Override
  public PreferenceStore get() {
    // Builds a new store on every call and reads both providers each time; the factory itself
    // keeps no instance.
    return createInstance(providerContext.get(), providerName.get());
  }
}
