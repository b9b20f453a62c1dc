// Stand-in for the sandbox engine's per-copy settings (the engine is a host these machines lack).
package lib.core.app.virtual.client.manager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppSettingsManager {
    private static final AppSettingsManager INSTANCE = new AppSettingsManager();
    private final Set<String> doubleLocked = ConcurrentHashMap.newKeySet();
    private final Set<String> notificationsOff = ConcurrentHashMap.newKeySet();

    public static AppSettingsManager get() {
        return INSTANCE;
    }

    public void setDoubleLock(String packageName, int userId, boolean enable) {
        if (enable) {
            doubleLocked.add(packageName + "#" + userId);
        } else {
            doubleLocked.remove(packageName + "#" + userId);
        }
    }

    public boolean isDoubleLock(String packageName, int userId) {
        return doubleLocked.contains(packageName + "#" + userId);
    }

    public void setNotificationEnabled(String packageName, int userId, boolean enable) {
        if (enable) {
            notificationsOff.remove(packageName + "#" + userId);
        } else {
            notificationsOff.add(packageName + "#" + userId);
        }
    }

    public boolean isNotificationEnabled(String packageName, int userId) {
        return !notificationsOff.contains(packageName + "#" + userId);
    }
}
