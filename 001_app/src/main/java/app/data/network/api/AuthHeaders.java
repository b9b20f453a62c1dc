/*
 * Holds the token that ApiServiceImpl reads on each request. The field is volatile, so a token set
 * on one thread is visible to the thread running a call.
 */
package app.data.network.api;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The access token sent with every server call; empty while logged out.
 */
@Singleton
public class AuthHeaders {

    private volatile String accessToken;

    @Inject
    public AuthHeaders() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
