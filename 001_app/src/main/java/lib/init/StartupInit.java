package lib.init;

import android.content.Context;

import app.logging.Logger;
import lib.app.core.util.startup.AppStartup;

/**
 * The main process has its graph: logs how long the start took.
 */
public final class StartupInit {

    private StartupInit() {
    }

    public static void init(Context context) {
        Logger.info("ADocker", "%s started in %d ms", context.getPackageName(), AppStartup.elapsed());
    }
}
