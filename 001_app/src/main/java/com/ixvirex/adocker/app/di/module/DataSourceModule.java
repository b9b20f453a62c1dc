/*
 * Factory for DataSource that takes a DataRepository from its provider on each get and hands it to
 * AppModule.provideDataSource, which returns it as the interface.
 */
package com.ixvirex.adocker.app.di.module;

import app.data.repo.DataRepository;
import app.data.repo.DataSource;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModule implements Factory<DataSource> {
  private final AppModule module;
  private final Provider<DataRepository> repository;

  public DataSourceModule(AppModule module, Provider<DataRepository> repository) {
    this.module = module;
    this.repository = repository;
  }

  @Override
  public DataSource get() {
    // The repository provider is asked on every call; any single-instance behavior comes from that
    // provider, not from this factory.
    return provideDataSource(module, repository.get());
  }

  public static DataSourceModule create(AppModule module, Provider<DataRepository> repository) {
    return new DataSourceModule(module, repository);
  }

  public static DataSource provideDataSource(AppModule instance, DataRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataSource(repository));
  }
}
