// Stand-in for the sandbox engine's interface told about a clone's activities.
package app.virtual.delegate;

import android.app.Activity;

public interface ComponentDelegate {
    void beforeActivityCreate(Activity activity);

    void afterActivityCreate(Activity activity);
}
