// Stand-in for the sandbox engine's interface told around a clone's application start.
package app.virtual.delegate;

import android.app.Application;

public interface AppCallback {
    void beforeApplicationCreate(String packageName, String processName, Application application);

    void afterApplicationCreate(String packageName, String processName, Application application);
}
