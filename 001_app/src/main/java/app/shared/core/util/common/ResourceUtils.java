package app.shared.core.util.common;

import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixvirex.adocker.ADockerApp;

/**
 * The application's resources, for code without a Context at hand.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static Resources getResources() {
        return ADockerApp.getApp().getResources();
    }

    public static String getString(@StringRes int id) {
        return getResources().getString(id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(ADockerApp.getApp(), id);
    }
}
