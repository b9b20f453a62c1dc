/*
 * Static helpers that build one Intent per screen and start it. All the names lead to three paths:
 * a plain start, a start with a page type, and a start for result. A context that is not an
 * Activity gets FLAG_ACTIVITY_NEW_TASK, and the for-result form falls back to a plain start with
 * no result for such a context.
 */
package app.shared.core.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Starts the app's screens. The int the callers pass with a screen class is the page type that
 * screen reads from {@link #EXTRA_TYPE} (WebActivity picks its page from it); the "for result"
 * forms also use it as the request code when started from an Activity.
 */
public final class ActivityNavigator {

    public static final String EXTRA_TYPE = "type";

    private ActivityNavigator() {
    }

    /** Android 8.0, where a fixed orientation on a translucent activity throws. */
    public static boolean isOreo(Context context) {
        // True only on API 26; API 27 does not match.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task, and Android throws without this flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, Class<?> cls) {
        context.startActivity(intent(context, cls));
    }

    public static void open(Context context, Class<?> cls) {
        // Same as start; open and this startActivity overload are aliases.
        start(context, cls);
    }

    public static void startActivity(Context context, Class<?> cls) {
        start(context, cls);
    }

    /** Starts the screen with the boolean extra {@code flag} set. */
    public static void startActivity(Context context, Class<?> cls, String flag) {
        // The extra's key is the given name, and its value is always true.
        context.startActivity(intent(context, cls).putExtra(flag, true));
    }

    public static void startActivity(Context context, Class<?> cls, int type) {
        // The screen reads the type back with getIntExtra under EXTRA_TYPE.
        context.startActivity(intent(context, cls).putExtra(EXTRA_TYPE, type));
    }

    public static void navigate(Context context, Class<?> cls, int type) {
        // navigate, navigateTo and startActivityWithType all reduce to this call.
        startActivity(context, cls, type);
    }

    public static void navigateTo(Context context, Class<?> cls, int type) {
        startActivity(context, cls, type);
    }

    public static void startActivityWithType(Context context, Class<?> cls, int type) {
        startActivity(context, cls, type);
    }

    public static void startForResult(Context context, Class<?> cls, int type) {
        Intent intent = intent(context, cls).putExtra(EXTRA_TYPE, type);
        // The type doubles as the request code, so onActivityResult tells screens apart by it.
        // Android returns a result only for a code of 0 or more.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, type);
        } else {
            // No result comes back on this path.
            context.startActivity(intent);
        }
    }

    public static void startActivityForResult(Context context, Class<?> cls, int type) {
        startForResult(context, cls, type);
    }

    public static void openForResult(Context context, Class<?> cls, int type) {
        startForResult(context, cls, type);
    }

    /** The system page of this app's details, where the user grants permissions. */
    public static void openAppSettings(Context context) {
        // Builds a URI of the form "package:" plus this app's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openAppDetailsSettings(Context context) {
        // Alias of openAppSettings.
        openAppSettings(context);
    }
}
