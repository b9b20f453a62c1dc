/*
 * Stores the app lock's on/off flag and pattern in the private "app_lock" preferences, reached
 * through the application instance so callers pass no Context.
 */
package app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvirex.adocker.ADockerApp;

/**
 * The app lock's switch and its pattern (the cell numbers joined, "" when none is set).
 */
public class LockPrefs {
    private static final String KEY_ENABLED = "lock_enabled";
    private static final String KEY_PATTERN = "lock_string";

    private static SharedPreferences prefs() {
        return ADockerApp.getApp().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    public static void setLockEnabled(boolean enabled) {
        // commit writes synchronously, so the new value is on disk before this returns; a lock
        // that was never set reads as off.
        prefs().edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    public static boolean isLockEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public static void setLockString(String pattern) {
        prefs().edit().putString(KEY_PATTERN, pattern).commit();
    }

    public static String getLockString() {
        return prefs().getString(KEY_PATTERN, "");
    }
}
