package lib.app.core.feature.virtual.delegate;

import android.app.Application;

import app.logging.Logger;
import app.virtual.delegate.AppCallback;

/**
 * Told by the engine around a clone's application start; the start is logged.
 */
public class AppCallbackImpl implements AppCallback {
    private static final String TAG = "AppCallback";

    @Override
    public void beforeApplicationCreate(String packageName, String processName, Application application) {
        Logger.debug(TAG, "before application create %s (%s)", packageName, processName);
    }

    @Override
    public void afterApplicationCreate(String packageName, String processName, Application application) {
        Logger.debug(TAG, "after application create %s (%s)", packageName, processName);
    }
}
