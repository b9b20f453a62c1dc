/*
 * Rate-limits ads per type and page through timestamps kept in AppConfigLoader's storage.
 * shouldShowAd compares the current time with the last time recorded under that type and page.
 * reportAdShow records the current time after an ad has been shown.
 */
package app.config;

import android.content.SharedPreferences;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.common.Separation;

/**
 * Whether an ad of a type may show on a page: never to a VIP, never before the config's storage
 * is ready (privacy not agreed), and not again on the same page within the config's interval
 * (key "ad_interval", seconds; default 0).
 */
public final class AdShowPolicy {

    private AdShowPolicy() {
    }

    public static boolean shouldShowAd(int type, String page, Separation separation) {
        User user = ADockerApp.getCurrentUser();
        SharedPreferences storage = AppConfigLoader.getStorage();
        if ((user != null && user.isVip()) || storage == null) {
            return false;
        }
        // An ad never shown reads as 0, so any interval passes.
        long last = storage.getLong(key(type, page), 0L);
        // Example: an ad_interval of 30 gives 30000 ms; an ad shown 10 s ago gives 10000 < 30000,
        // so the result is false.
        return System.currentTimeMillis() - last >= AppConfigLoader.getLong("ad_interval", 0L) * 1000L;
    }

    public static void reportAdShow(int type, String page) {
        SharedPreferences storage = AppConfigLoader.getStorage();
        if (storage != null) {
            // apply writes in the background, but later reads in the same process already see the
            // new time.
            storage.edit().putLong(key(type, page), System.currentTimeMillis()).apply();
        }
    }

    /**
     * Type 2 on page home gives ad_shown_2_home.
     */
    private static String key(int type, String page) {
        return "ad_shown_" + type + "_" + page;
    }
}
