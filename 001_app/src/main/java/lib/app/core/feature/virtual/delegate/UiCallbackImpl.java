package lib.app.core.feature.virtual.delegate;

import app.logging.Logger;
import app.virtual.delegate.UiCallback;

/**
 * Told by the engine when a clone opens or fails to; both are logged.
 */
public class UiCallbackImpl implements UiCallback {
    private static final String TAG = "UiCallback";

    @Override
    public void onAppOpened(String packageName, int userId) {
        Logger.info(TAG, "opened %s (user %d)", packageName, userId);
    }

    @Override
    public void onOpenFailed(String packageName, int userId) {
        Logger.warn(TAG, "open failed %s (user %d)", packageName, userId);
    }
}
