package lib.app.core.feature.virtual.handler;

import android.os.Process;

import app.logging.Logger;
import app.virtual.delegate.CrashHandler;

/**
 * A clone's uncaught exception is logged and ends the clone's process, as a crash would.
 */
public class CrashHandlerImpl implements CrashHandler {
    private static final String TAG = "CrashHandler";

    @Override
    public void handleUncaughtException(Thread thread, Throwable throwable) {
        Logger.error(TAG, throwable);
        Process.killProcess(Process.myPid());
    }
}
