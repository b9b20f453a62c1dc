// Stand-in for the sandbox engine's interface that labels a clone's task in recents.
package app.virtual.delegate;

import android.app.ActivityManager;

public interface TaskDescriptionDelegate {
    ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription oldTaskDescription);
}
