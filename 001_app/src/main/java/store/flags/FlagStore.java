package store.flags;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One-time flags kept in shared preferences, such as "show_welcome_dialog" (the privacy
 * declaration was agreed to). {@link #init} must run before the flags are read.
 */
public final class FlagStore {

    private static SharedPreferences preferences;

    private FlagStore() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("flags", Context.MODE_PRIVATE);
    }

    public static boolean isDone(String key) {
        return preferences != null && preferences.getBoolean(key, false);
    }

    public static void markDone(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }
}
