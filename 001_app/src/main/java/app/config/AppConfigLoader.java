/*
 * Holds the parsed config as one static JsonObject that loadConfig replaces whole and the getters
 * read. The storage is a separate private preferences file, set up by initStorage and null until
 * then.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's remote configuration: the config JSON the session keeps, parsed once the privacy
 * declaration is agreed. AdConfig, AdShowPolicy and AppWhiteList read it; a missing or broken JSON
 * leaves every value at its default.
 */
public final class AppConfigLoader {
    /**
     * Starts empty, so every getter returns its default before any load.
     */
    private static JsonObject config = new JsonObject();
    private static SharedPreferences storage;

    private AppConfigLoader() {
    }

    /** Storage for what the app records against the config (ad show times). */
    public static void initStorage(Context context) {
        storage = context.getApplicationContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getStorage() {
        return storage;
    }

    public static void loadConfig(String json) {
        JsonObject parsed = new JsonObject();
        // Null or empty input, text that cannot be parsed and JSON that is not an object all leave
        // an empty config, which drops any earlier values.
        if (!TextUtils.isEmpty(json)) {
            try {
                parsed = JsonParser.parseString(json).getAsJsonObject();
            } catch (RuntimeException e) {
                parsed = new JsonObject();
            }
        }
        // Replaced in one assignment, so readers see either the old object or the new one, never a
        // half-built one.
        config = parsed;
    }

    public static String getString(String key, String def) {
        JsonElement value = config.get(key);
        // A JSON null counts as missing and gives def.
        return value == null || value.isJsonNull() ? def : value.getAsString();
    }

    public static long getLong(String key, long def) {
        JsonElement value = config.get(key);
        // A numeric string such as "30" also gives 30; a non-numeric value throws to the caller.
        return value == null || value.isJsonNull() ? def : value.getAsLong();
    }

    public static List<String> getStrings(String key) {
        List<String> values = new ArrayList<>();
        JsonElement value = config.get(key);
        // A missing or non-array value gives an empty list; a new list is built on each call and
        // each item is read with getAsString.
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                values.add(item.getAsString());
            }
        }
        return values;
    }
}
