/*
 * Picks system bar icon colours from the configuration's night bits by setting or clearing
 * light-bar flags on the window's decor view. The public dark and light methods force one bar,
 * while apply reads the mode and sets both. Each call rewrites only its own flag.
 */
package app.client.core.utils.system;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

/**
 * Fits the system bars to the day/night mode: {@link #getNightMode} gives the night-mode bits of
 * the configuration (16 = day, 32 = night); by day the status and navigation bars get dark icons,
 * by night light ones.
 */
public final class RomSetter {

    /**
     * DAY and NIGHT are the platform's values for the masked night bits.
     */
    public static final int DAY = Configuration.UI_MODE_NIGHT_NO;
    public static final int NIGHT = Configuration.UI_MODE_NIGHT_YES;

    private RomSetter() {
    }

    public static int getNightMode(Context context) {
        // Masking drops the other uiMode bits, such as the UI type, so the result is undefined
        // (0), no or yes.
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    private static void setFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Reads the current flags first and then ORs in or masks out only this flag, so other
        // flags such as fullscreen stay as they were.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    /** Status bar icons dark (day) or light (night). */
    private static void statusBar(Activity activity, boolean day) {
        // The light status bar flag exists from API 23; on older devices the bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, day);
        }
    }

    /** Navigation bar icons dark (day) or light (night). */
    private static void navigationBar(Activity activity, boolean day) {
        // The light navigation bar flag needs API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, day);
        }
    }

    public static void darkStatusBarIcons(Activity activity) { statusBar(activity, true); }

    public static void lightStatusBarIcons(Activity activity) { statusBar(activity, false); }

    public static void darkNavigationBarIcons(Activity activity) { navigationBar(activity, true); }

    public static void lightNavigationBarIcons(Activity activity) { navigationBar(activity, false); }

    /** Both bars, for the current mode. */
    public static void apply(Activity activity) {
        int type = getNightMode(activity);
        // An undefined mode of 0 changes neither bar.
        if (type == DAY || type == NIGHT) {
            // Day passes true, which sets the light-bar flag and gives dark icons.
            statusBar(activity, type == DAY);
            navigationBar(activity, type == DAY);
        }
    }
}
