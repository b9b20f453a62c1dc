/*
 * Factory for ApiService that resolves an ApiServiceImpl from its provider on each get and passes
 * it through AppModule.provideApiService.
 */
package com.ixvirex.adocker.app.di.module;

import app.data.network.api.ApiService;
import app.data.network.api.ApiServiceImpl;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ApiModule implements Factory<ApiService> {
  private final AppModule module;
  private final Provider<ApiServiceImpl> api;

  public ApiModule(AppModule module, Provider<ApiServiceImpl> api) {
    this.module = module;
    this.api = api;
  }

  @Override
  public ApiService get() {
    return provideApiService(module, api.get());
  }

  public static ApiModule create(AppModule module, Provider<ApiServiceImpl> api) {
    return new ApiModule(module, api);
  }

  public static ApiService provideApiService(AppModule instance, ApiServiceImpl api) {
    // checkNotNullFromProvides throws if the module returns null, so a null binding fails here
    // rather than at the injection point.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(api));
  }
}
