package lib.app.core.feature.virtual.delegate;

import android.app.Activity;
import android.content.Intent;

import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.ui.main.setting.lock.confirmlock.ConfirmLockPatternActivity;

import app.lock.LockManager;
import app.util.prefs.LockPrefs;
import app.virtual.delegate.ComponentDelegate;
import app.virtual.stub.StubActivity;
import lib.core.app.virtual.client.manager.AppSettingsManager;

/**
 * Told by the engine when a clone's activity is created: a locked clone (the app lock on and the
 * clone locked, or its double lock on) asks for the pattern first, and shows only when it is right.
 */
public class ComponentDelegateImpl implements ComponentDelegate {

    @Override
    public void beforeActivityCreate(Activity activity) {
    }

    @Override
    public void afterActivityCreate(Activity activity) {
        Intent clone = activity.getIntent().getParcelableExtra(StubActivity.EXTRA_INTENT);
        BaseAppInfo app = new BaseAppInfo(clone.getComponent().getPackageName(),
                activity.getIntent().getIntExtra(StubActivity.EXTRA_USER_ID, 0));
        boolean locked = LockPrefs.isLockEnabled() && LockManager.getInstance().getLockedApps().contains(app);
        if (locked || AppSettingsManager.get().isDoubleLock(app.getPackageName(), app.getUserId())) {
            activity.startActivityForResult(ConfirmLockPatternActivity.createIntent(activity, null), 0);
        }
    }
}
