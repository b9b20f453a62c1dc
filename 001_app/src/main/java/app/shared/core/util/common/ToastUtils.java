package app.shared.core.util.common;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short and long toasts from a string or a string resource.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int messageId) {
        show(context, context.getString(messageId));
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, @StringRes int messageId) {
        show(context, messageId);
    }

    public static void showToastResource(Context context, @StringRes int messageId) {
        show(context, messageId);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
