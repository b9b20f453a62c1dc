/*
 * Static accessors over the remote config and the screen metrics. Every call reads both again
 * instead of caching them here.
 */
package app.shared.core.util.ad;

import android.util.DisplayMetrics;

import com.ixvirex.adocker.ADockerApp;

import app.config.AppConfigLoader;

/**
 * The app's ad settings, read from the remote config: the network ("ad_type": "pangle" for the
 * ByteDance mediation, else the aggregated SDK), the slot ids of the splash ("splash_slot_id"),
 * the clone-opening splash ("opening_slot_id") and the app-list feed ("list_slot_id"), and sizes
 * in pixels from the screen.
 */
public final class AdConfig {

    private AdConfig() {
    }

    private static DisplayMetrics metrics() {
        return ADockerApp.getApp().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        // Follows the current orientation, since the metrics are read on each call.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static String getAdType() {
        return AppConfigLoader.getString("ad_type", "fenvezo");
    }

    public static boolean isUsePangle() {
        // Exact, case-sensitive match; the default ad_type never matches, so a missing key gives
        // false.
        return "pangle".equals(getAdType());
    }

    /** The splash slot id. */
    public static String getSplashSlotId() {
        // An empty string when the key is absent; the other slot ids behave the same way.
        return AppConfigLoader.getString("splash_slot_id", "");
    }

    public static String getOpeningSlotId() {
        return AppConfigLoader.getString("opening_slot_id", "");
    }

    public static String getListSlotId() {
        return AppConfigLoader.getString("list_slot_id", "");
    }

    /** The feed ad spans the screen width, in a 16:9 box. */
    public static int getAdWidth() {
        return getScreenWidth();
    }

    public static int getAdHeight() {
        // Integer division rounds down: a 1080 px screen gives 1080 × 9 / 16 = 607.
        return getScreenWidth() * 9 / 16;
    }
}
