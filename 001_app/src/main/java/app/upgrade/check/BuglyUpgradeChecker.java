/*
 * Upgrade checker backed by Bugly Beta. The constructor installs a result listener and an empty
 * state listener, then initializes the SDK. checkUpgrade asks Beta to check, and the result
 * arrives in onUpgrade, which posts a "new_version" event or shows a latest-version toast and
 * stamps the automatic check time. hasNewVersion compares the SDK's cached info with the installed
 * version code, and openUpgradePage shows UpgradeActivity.
 */
package app.upgrade.check;

import android.content.Context;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.upgrade.UpgradeActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import app.util2.CommonUtils;
import app.shared.core.util.common.EventBusHelper;
import app.shared.core.util.common.ActivityNavigator;
import app.shared.core.util.common.ToastUtils;

public class BuglyUpgradeChecker extends UpgradeChecker {
    public static class BuglyUpgradeListener implements UpgradeListener {
        private BuglyUpgradeListener() {
        }

        @Override
        public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
            // For manual results, the SDK's stored upgrade info decides the outcome rather than
            // the strategy argument. For other results, a non-null strategy means an upgrade
            // exists.
            if (isManual) {
                if (null != Beta.getUpgradeInfo()) {  // 有新版本
                    EventBusHelper.post("new_version");
                } else {  // 最新版本
                    // isAutoCheck is false during a manual check, so the latest-version toast
                    // appears only when the user started the check.
                    if (!UpgradeManager.getInstance().isAutoCheck()) {
                        ToastUtils.show(ADockerApp.getApp(), R.string.latest_version);
                    }
                }
            } else {
                if (null != strategy) {
                    EventBusHelper.post("new_version");
                }
            }

            // Uses the manager's flag rather than isManual, so whether the time is stored follows
            // how checkUpgradeIfDue started the check.
            if (UpgradeManager.getInstance().isAutoCheck()) {
                ADockerApp.getApp().getDataManager().setAutoCheckUpdateTime(System.currentTimeMillis());
            }
        }
    }

    public static class BuglyUpgradeStateListener implements UpgradeStateListener {
        private BuglyUpgradeStateListener() {
        }

        @Override
        public void onUpgradeSuccess(boolean b) {

        }

        @Override
        public void onUpgradeFailed(boolean b) {

        }

        @Override
        public void onUpgradeNoVersion(boolean b) {

        }

        @Override
        public void onUpgrading(boolean b) {

        }

        @Override
        public void onDownloadCompleted(boolean b) {

        }
    }

    public BuglyUpgradeChecker() {
        // The listeners are set before Beta.init so they are in place when the SDK starts.
        Beta.upgradeListener = new BuglyUpgradeListener();
        Beta.upgradeStateListener = new BuglyUpgradeStateListener();

        Beta.init(ADockerApp.getApp(), false);
    }

    @Override
    public void checkUpgrade() {
        Beta.checkUpgrade(true, true);
    }

    @Override
    public void release() {

    }

    @Override
    public boolean hasNewVersion() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // The comparison is strictly greater: an equal version code, such as 120 against an
        // installed 120, counts as no new version.
        return null != upgradeInfo && upgradeInfo.versionCode > CommonUtils.getVersionCode(ADockerApp.getApp());
    }

    @Override
    public void openUpgradePage(Context context) {
        ActivityNavigator.open(context, UpgradeActivity.class);
    }
}
