package app.shared.core.util.common;

import android.os.Build;

import store.flags.FlagStore;

/**
 * What the running system supports.
 */
public final class EnvUtils {

    private EnvUtils() {
    }

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** Window insets of the decor view (API 23). */
    public static boolean isWindowInsetsSupported() {
        return isAtLeastM();
    }

    /** Runtime permissions exist (API 23). */
    public static boolean needsPermissionCheck() {
        return isAtLeastM();
    }

    public static boolean needsRuntimePermission() {
        return isAtLeastM();
    }

    /** Overlay permission (Settings.canDrawOverlays) exists (API 23). */
    public static boolean isOverlaySupported() {
        return isAtLeastM();
    }

    public static boolean isRtlSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasDisplayCutout() {
        return isAtLeastP();
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The user agreed to the privacy declaration on the splash screen. */
    public static boolean isPrivacyAgreed() {
        return FlagStore.isDone("show_welcome_dialog");
    }
}
