package lib.app.core.feature.virtual.delegate;

import android.app.Activity;

import app.logging.Logger;
import app.virtual.delegate.ComponentDelegate;

/**
 * Told by the engine when a clone's activity is created; the activity is logged.
 */
public class ComponentDelegateImpl implements ComponentDelegate {
    private static final String TAG = "ComponentDelegate";

    @Override
    public void beforeActivityCreate(Activity activity) {
        Logger.debug(TAG, "before create %s", activity.getComponentName());
    }

    @Override
    public void afterActivityCreate(Activity activity) {
        Logger.debug(TAG, "after create %s", activity.getComponentName());
    }
}
