/*
 * Stores the locked clones as a string set in the "app_lock" preferences. setLock adds or removes
 * one entry, and getLockedApps parses every entry back into a BaseAppInfo. All three methods lock
 * on the single instance, so one read-modify-write cannot interleave with another.
 */
package app.lock;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.entity.BaseAppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The clones the app lock guards, kept as "package#userId".
 */
public class LockManager {
    private static final String KEY_LOCKED = "locked_apps";
    private static final LockManager INSTANCE = new LockManager();

    public static LockManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ADockerApp.getApp().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    public synchronized List<BaseAppInfo> getLockedApps() {
        List<BaseAppInfo> apps = new ArrayList<>();
        for (String key : prefs().getStringSet(KEY_LOCKED, new HashSet<>())) {
            // The last '#' splits the key, so "com.example.app#10" gives package "com.example.app"
            // and user 10.
            int split = key.lastIndexOf('#');
            apps.add(new BaseAppInfo(key.substring(0, split), Integer.parseInt(key.substring(split + 1))));
        }
        return apps;
    }

    public synchronized void setLock(String packageName, int userId, boolean lock) {
        // The set from getStringSet must not be changed in place, so edits go to a copy; locking
        // twice or unlocking an absent entry leaves the set as it is.
        Set<String> locked = new HashSet<>(prefs().getStringSet(KEY_LOCKED, new HashSet<>()));
        if (lock) {
            locked.add(packageName + "#" + userId);
        } else {
            locked.remove(packageName + "#" + userId);
        }
        // commit writes synchronously, so a following getLockedApps sees the change.
        prefs().edit().putStringSet(KEY_LOCKED, locked).commit();
    }

    public synchronized void clearLockedApps() {
        prefs().edit().remove(KEY_LOCKED).commit();
    }
}
