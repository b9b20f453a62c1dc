/*
 * Dagger factory for DataRepository: every get() takes a Context from the provider and builds a
 * new DataRepository, so this class never caches or shares an instance.
 */
package app.data.repo;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DataRepositoryFactory implements Factory<DataRepository> {

    /**
     * Read once per get(), so which Context each repository receives depends on what the provider
     * hands out at that moment.
     */
    private final Provider<Context> contextProvider;

    public DataRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DataRepository get() {
        return new DataRepository(contextProvider.get());
    }

    public static DataRepositoryFactory create(Provider<Context> contextProvider) {
        return new DataRepositoryFactory(contextProvider);
    }
}
