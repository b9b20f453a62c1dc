/*
 * Stateless Dagger factory kept as one shared instance. Each get() returns a fresh AuthHeaders
 * with no token set.
 */
package app.data.network.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class AuthHeadersProvider implements Factory<AuthHeaders> {

    private static final AuthHeadersProvider INSTANCE = new AuthHeadersProvider();

    @Override
    public AuthHeaders get() {
        return new AuthHeaders();
    }

    public static AuthHeadersProvider getInstance() {
        return INSTANCE;
    }
}
