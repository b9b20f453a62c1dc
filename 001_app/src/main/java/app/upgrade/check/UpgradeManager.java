/*
 * Singleton facade that picks one upgrade backend when first created and forwards each checker
 * call to it. checkUpgradeIfDue records whether a check is manual before starting it, because the
 * backend callbacks read isAutoCheck to decide on toasts and on storing the check time.
 */
package app.upgrade.check;

import android.content.Context;

import com.ixvirex.adocker.ADockerApp;
import com.huawei.hms.utils.Util;

public class UpgradeManager extends UpgradeChecker {
    /**
     * 86,400,000 ms. The int product fits within int range before it is widened to long.
     */
    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * Holds whether the current check was started manually. isAutoCheck returns the inverse.
     */
    private boolean manualCheck;

    private final UpgradeChecker checker;

    private UpgradeManager() {
        manualCheck = false;

        boolean emui = Util.isEMUI();
        // chinaROM can be true only when emui is, so the Huawei backend is chosen exactly when
        // both hold.
        boolean chinaROM = emui && Util.isChinaROM();

        if (emui && chinaROM) {
            checker = new HuaweiUpgradeChecker();
        } else {
            checker = new BuglyUpgradeChecker();
        }
    }

    private void setManualCheck(boolean manualCheck) {
        this.manualCheck = manualCheck;
    }

    @Override
    public void checkUpgrade() {
        checker.checkUpgrade();
    }

    @Override
    public void release() {
        checker.release();
    }

    @Override
    public boolean hasNewVersion() {
        return checker.hasNewVersion();
    }

    @Override
    public void openUpgradePage(Context context) {
        checker.openUpgradePage(context);
    }

    public void checkUpgradeIfDue(boolean isManual) {
        // The flag is set even when an automatic check is skipped, so it always reflects the
        // latest call.
        setManualCheck(isManual);
        if (isManual) {
            checkUpgrade();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long autoCheckUpdateTime = ADockerApp.getApp().getDataManager().getAutoCheckUpdateTime();
            // Example: a stored time from 20 hours ago gives 72,000,000 ms, which is not over a
            // day, so no check runs.
            if (currentTimeMillis - autoCheckUpdateTime > ONE_DAY_MILLIS) {
                checkUpgrade();
            }
        }
    }

    public boolean isAutoCheck() {
        return !manualCheck;
    }

    public static UpgradeManager getInstance() {
        return UpgradeManager.UpgradeManagerHolder.getInstance();
    }

    public static class UpgradeManagerHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class.
         */
        private static final UpgradeManager INSTANCE = new UpgradeManager();

        private UpgradeManagerHolder() {
        }

        public static UpgradeManager getInstance() {
            return INSTANCE;
        }
    }
}
