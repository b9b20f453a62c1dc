package lib.app.core.util.startup;

import android.os.SystemClock;

/**
 * Marks when the process began starting, so the start's length can be logged once it is done.
 */
public final class AppStartup {
    private static long startedAt;

    private AppStartup() {
    }

    public static void prepare() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public static long elapsed() {
        return SystemClock.elapsedRealtime() - startedAt;
    }
}
