/*
 * Static queries against the application context from ADockerApp: manifest meta-data lookups, the
 * secure Android ID, a per-install UUID kept in preferences, install times, SDK level,
 * manufacturer, and feature switches. The channel switches all come from getChannel, so a build
 * whose meta-data channel is "huawei" in any letter case turns Huawei login on and WeChat off. The
 * other feature checks always return true.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.ixvirex.adocker.ADockerApp;

import java.util.UUID;

/**
 * Facts about this device and this build: ids, the release channel (manifest meta-data
 * UMENG_CHANNEL), and the features the channel offers. The Huawei channel ("huawei") uses Huawei
 * sign-in and payment instead of WeChat.
 */
public final class DeviceHelper {

    /** Whether usage events are reported to the app's server. */
    public static boolean reportEnabled = true;

    private DeviceHelper() {
    }

    private static Context context() {
        return ADockerApp.getApp();
    }

    /**
     * Returns an empty string, never null, when the package, the meta-data bundle or the key is
     * missing; String.valueOf also handles values that the manifest stores as numbers.
     */
    private static String metaData(String key) {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null || info.metaData.get(key) == null ? "" : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel() {
        return metaData("UMENG_CHANNEL");
    }

    public static String getChannelName() {
        return getChannel();
    }

    public static String getReportKey() {
        return metaData("UMENG_APPKEY");
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Read from the secure settings on every call; getDeviceId returns this same value.
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return getAndroidId();
    }

    /** A random id made once per installation. */
    public static String getDeviceUuid() {
        // Stored in the private preferences file "device" under "uuid", so clearing the app's data
        // produces a new id.
        SharedPreferences prefs = context().getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but later calls in this process already read the new
            // value from memory.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The app runs for the first time since it was installed (not since an update). */
    public static boolean isFirstLaunch() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            // An update moves lastUpdateTime, so this returns true on every launch until the first
            // update and false after it.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Installs need no permission of their own before Android 6. */
    public static boolean isRestrictedDevice() {
        // True only below API 23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** This build is the Huawei channel's. */
    public static boolean isHuawei() {
        // The comparison ignores case, so "HUAWEI" matches; a missing channel reads as "" and
        // gives false.
        return "huawei".equalsIgnoreCase(getChannel());
    }

    /** The device is made by Huawei. */
    public static boolean isHuaweiRom() {
        // Reads the device's manufacturer, which is independent of the build's channel.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuaweiLoginEnabled() {
        return isHuawei();
    }

    public static boolean isWeChatEnabled() {
        // For any channel, exactly one of the Huawei login and WeChat switches is on.
        return !isHuawei();
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isProVersionSupported() {
        return true;
    }

    public static boolean isTimeTravelSupported() {
        return true;
    }

    public static boolean isTimeTravelEnabled() {
        return isTimeTravelSupported();
    }

    public static boolean isCameraDisguiseSupported() {
        return true;
    }

    public static boolean isCameraDisguiseEnabled() {
        return isCameraDisguiseSupported();
    }

    public static boolean isRedEnvelopeSupported() {
        return true;
    }

    public static boolean isRedEnvelopeEnabled() {
        return isRedEnvelopeSupported();
    }

    public static boolean isPraiseEnabled() {
        return true;
    }
}
