// Stand-in for the sandbox engine's record of an installed package and the users with a copy.
package com.ixvirex.adocker.virtual.remote;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.virtual.manager.VirtualAppManager;

public class InstalledAppInfo {
    public final String packageName;
    private final int[] userIds;

    public InstalledAppInfo(String packageName, int[] userIds) {
        this.packageName = packageName;
        this.userIds = userIds;
    }

    /** Ascending. */
    public int[] getUserIds() {
        return userIds.clone();
    }

    public ApplicationInfo getApplicationInfo(int userId) {
        try {
            return VirtualAppManager.get().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
