/*
 * Contract for upgrade backends: run a check, report a newer version, open the upgrade page,
 * release.
 */
package app.upgrade.check;

import android.content.Context;

public abstract class UpgradeChecker {
    public abstract void checkUpgrade();
    public abstract boolean hasNewVersion();
    public abstract void openUpgradePage(Context context);
    public abstract void release();
}
