/*
 * Thin wrapper over one private SharedPreferences file chosen by name. Every write goes through
 * apply, so the call returns before the file is written.
 */
package app.client.core.lib.helper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * One named private SharedPreferences file.
 */
public final class SharedPrefs {
    private final SharedPreferences prefs;

    private SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Builds a new wrapper on each call; the platform hands back the same SharedPreferences object
     * for the same name, so wrappers built on one name share their data.
     */
    public static SharedPrefs getInstance(Context context, String name) {
        return new SharedPrefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Returns every key in the file together with its stored value.
     */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
