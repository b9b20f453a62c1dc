// Stand-in for the sandbox engine's disguise hook (the engine is a host these machines lack): it
// keeps what the app sets (VIP, voice type, camera disguise, disguise info per copy).
package core.shared.app.virtual.client.manager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DisguiseManager {
    private static final DisguiseManager INSTANCE = new DisguiseManager();
    private volatile boolean vip;
    private volatile int voiceType;
    private final Set<String> voiceApps = ConcurrentHashMap.newKeySet();
    private final Set<String> cameraDisguised = ConcurrentHashMap.newKeySet();
    // the app's BaseAppInfo -> its DisguiseInfo
    private final Map<Object, Object> disguises = new ConcurrentHashMap<>();

    public static DisguiseManager get() {
        return INSTANCE;
    }

    public static DisguiseManager getInstance() {
        return INSTANCE;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int type) {
        voiceType = type;
    }

    public void addVoiceApp(String packageName, int userId) {
        voiceApps.add(packageName + "#" + userId);
    }

    public boolean isVoiceApp(String packageName, int userId) {
        return voiceApps.contains(packageName + "#" + userId);
    }

    public void removeVoiceApp(String packageName, int userId) {
        voiceApps.remove(packageName + "#" + userId);
    }

    public boolean isCameraDisguiseEnabled(String packageName, int userId) {
        return cameraDisguised.contains(packageName + "#" + userId);
    }

    public void setCameraDisguiseEnabled(String packageName, int userId, boolean enable) {
        if (enable) {
            cameraDisguised.add(packageName + "#" + userId);
        } else {
            cameraDisguised.remove(packageName + "#" + userId);
        }
    }

    public Object getDisguiseInfo(Object app) {
        return disguises.get(app);
    }

    public void setDisguiseInfo(Object app, Object info) {
        if (info == null) {
            disguises.remove(app);
        } else {
            disguises.put(app, info);
        }
    }
}
