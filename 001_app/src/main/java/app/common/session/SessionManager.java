/*
 * One process-wide instance guards the one-key pre-fetch with a fetching flag. refresh starts a
 * pre-fetch only when none is pending, and the SDK callback clears the flag when it answers. reset
 * clears the flag early, so the next refresh starts another pre-fetch even if one is still
 * pending.
 */
package app.common.session;

import app.logging.Logger;
import lib.auth.flash.FlashSdk;

/**
 * Keeps the carrier's one-key login pre-fetched while a login may follow: refresh asks the SDK
 * unless a pre-fetch is already under way, reset forgets that one so the next refresh asks again.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private boolean fetching;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        fetching = false;
    }

    public void refresh() {
        if (fetching) {
            return;
        }
        fetching = true;
        FlashSdk.getInstance().prefetch((code, result) -> {
            // Cleared for every result code, success or not, so a failed pre-fetch can be tried
            // again.
            fetching = false;
            Logger.i("ADocker", "one-key prefetch code = %s", code);
        });
    }
}
