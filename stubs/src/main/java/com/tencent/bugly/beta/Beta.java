// Stand-in for Tencent Bugly's upgrade service (its servers cannot be reached): every check
// answers that there is no new version, and there is nothing to download.
package com.tencent.bugly.beta;

import android.content.Context;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class Beta {
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static UpgradeListener upgradeListener;
    public static UpgradeStateListener upgradeStateListener;

    public static void init(Context context, boolean debug) {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        // Both listeners are called at once on the calling thread, where real Bugly answers after
        // a server check.
        if (upgradeStateListener != null) {
            upgradeStateListener.onUpgradeNoVersion(isManual);
        }
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(0, null, isManual, isSilence);
        }
    }

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static void registerDownloadListener(DownloadListener listener) {
    }

    public static void unregisterDownloadListener() {
    }

    public static void startDownload() {
    }

    public static void cancelDownload() {
    }
}
