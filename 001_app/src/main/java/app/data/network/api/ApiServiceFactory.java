/*
 * Dagger factory for ApiServiceImpl. Each get() builds a new instance around the AuthHeaders that
 * the provider returns at that moment.
 */
package app.data.network.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApiServiceFactory implements Factory<ApiServiceImpl> {

    private final Provider<AuthHeaders> authHeadersProvider;

    public ApiServiceFactory(Provider<AuthHeaders> authHeadersProvider) {
        this.authHeadersProvider = authHeadersProvider;
    }

    @Override
    public ApiServiceImpl get() {
        return new ApiServiceImpl(authHeadersProvider.get());
    }

    public static ApiServiceFactory create(Provider<AuthHeaders> authHeadersProvider) {
        return new ApiServiceFactory(authHeadersProvider);
    }
}
