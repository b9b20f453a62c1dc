package lib.app.core.feature.virtual.delegate;

import android.app.ActivityManager;

import com.ixvirex.adocker.ADockerApp;

import app.util2.CommonUtils;
import app.virtual.delegate.TaskDescriptionDelegate;

/**
 * A clone's task in recents carries the clone suffix, so it is told apart from the real app.
 */
public class TaskDescriptionDelegateImpl implements TaskDescriptionDelegate {

    @Override
    public ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription oldTaskDescription) {
        if (oldTaskDescription == null || oldTaskDescription.getLabel() == null) {
            return oldTaskDescription;
        }
        String suffix = CommonUtils.getSeparationSuffix(ADockerApp.getApp());
        String label = oldTaskDescription.getLabel();
        if (label.endsWith(suffix)) {
            return oldTaskDescription;
        }
        return new ActivityManager.TaskDescription(label + suffix, oldTaskDescription.getIcon(),
                oldTaskDescription.getPrimaryColor());
    }
}
