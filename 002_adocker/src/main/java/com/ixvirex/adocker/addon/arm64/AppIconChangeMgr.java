/*
 * A single shared AppIconChangeMgr disables the add-on's SplashActivity component, which removes
 * the add-on's launcher entry.
 */
package com.ixvirex.adocker.addon.arm64;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/** Shows or hides this add-on's launcher icon. */
public final class AppIconChangeMgr {

    private static final AppIconChangeMgr INSTANCE = new AppIconChangeMgr();

    public static AppIconChangeMgr getInstance() {
        return INSTANCE;
    }

    /** Disables the launcher activity, so the add-on no longer shows in the launcher. */
    public void hideLauncherIcon() {
        ComponentName launcher = new ComponentName(App.context(), SplashActivity.class);
        // DONT_KILL_APP keeps the add-on's process running while the component state changes.
        App.context().getPackageManager().setComponentEnabledSetting(launcher,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
