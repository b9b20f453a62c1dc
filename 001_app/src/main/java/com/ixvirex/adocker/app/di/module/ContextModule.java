/*
 * Factory for the application Context, reading it from AppModule.provideContext on every get.
 */
package com.ixvirex.adocker.app.di.module;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ContextModule implements Factory<Context> {
  private final AppModule module;

  public ContextModule(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Nothing is cached, so each get repeats the module call.
    return provideContext(module);
  }

  public static ContextModule create(AppModule module) {
    return new ContextModule(module);
  }

  public static Context provideContext(AppModule instance) {
    // A null from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
