/*
 * Upgrade checker backed by Huawei's app update client, chosen on EMUI China ROMs. checkUpgrade
 * hands one shared callback to the client. onUpdateInfo reads the status extras, stores the
 * upgrade info in a static field and posts "new_version" when a new version is reported, then
 * records the automatic check time. hasNewVersion and openUpgradePage both read that static field,
 * so they reflect the last reported new version. release drops the client's callback.
 */
package app.upgrade.check;

import android.content.Context;
import android.content.Intent;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import app.logging.Logger;
import app.util2.CommonUtils;
import app.shared.core.util.common.EventBusHelper;
import app.shared.core.util.common.ToastUtils;

import java.io.Serializable;

public class HuaweiUpgradeChecker extends UpgradeChecker {
    public static class HuaweiUpdateCallBack implements CheckUpdateCallBack {
        /**
         * Static and only ever assigned, never cleared, so once set it survives later checks that
         * report the latest version.
         */
        public static ApkUpgradeInfo apkUpgradeInfo;

        private HuaweiUpdateCallBack() {
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Missing extras read as -1. A status of -1 matches no case and falls through to
                // default.
                int status = intent.getIntExtra("status", -1);
                int failcause = intent.getIntExtra("failcause", -1);
                String errorMsg = intent.getStringExtra("failreason");
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                Logger.info("HmsUpdateCallBack", "onUpdateInfo status: " + status +
                        ", rtnCode: " + failcause +
                        ", rtnMessage: " + errorMsg);
                switch (status) {
                    case 7:  // 有新版本
                        // An info extra of any other type leaves the stored info unchanged and
                        // posts nothing.
                        if (info instanceof ApkUpgradeInfo) {
                            apkUpgradeInfo = (ApkUpgradeInfo) info;

                            EventBusHelper.post("new_version");
                        }
                        break;
                    case 3:  // 已是最新版本
                        // The toast appears only for checks started manually, as flagged by
                        // UpgradeManager.
                        if (!UpgradeManager.getInstance().isAutoCheck()) {
                            ToastUtils.show(ADockerApp.getApp(), R.string.latest_version);
                        }
                        break;
                    case 9:  // 应用市场正在更新
                        ToastUtils.show(ADockerApp.getApp(), R.string.hms_app_updating_in_market);
                        break;
                    default:
                        break;
                }

                // Runs for every non-null intent, whatever the status, when the check was
                // automatic.
                if (UpgradeManager.getInstance().isAutoCheck()) {
                    ADockerApp.getApp().getDataManager().setAutoCheckUpdateTime(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int i) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }

        public static HuaweiUpdateCallBack getInstance() {
            return HuaweiUpdateCallBack.HuaweiCallBackHolder.getInstance();
        }

        public static ApkUpgradeInfo getApkUpgradeInfo() {
            return apkUpgradeInfo;
        }

        /**
         * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class,
         * so every check passes the same callback object.
         */
        public static class HuaweiCallBackHolder {
            private static final HuaweiUpdateCallBack INSTANCE = new HuaweiUpdateCallBack();

            private HuaweiCallBackHolder() {
            }

            public static HuaweiUpdateCallBack getInstance() {
                return INSTANCE;
            }
        }
    }

    @Override
    public void checkUpgrade() {
        JosApps.getAppUpdateClient(ADockerApp.getApp()).checkAppUpdate(ADockerApp.getApp(), HuaweiUpdateCallBack.getInstance());
    }

    @Override
    public boolean hasNewVersion() {
        ApkUpgradeInfo apkUpgradeInfo = HuaweiUpdateCallBack.getApkUpgradeInfo();
        // Compares with the installed version code; an equal code counts as no new version.
        return null != apkUpgradeInfo && apkUpgradeInfo.getVersionCode_() > CommonUtils.getVersionCode(ADockerApp.getApp());
    }

    @Override
    public void release() {
        JosApps.getAppUpdateClient(ADockerApp.getApp()).releaseCallBack();
    }

    @Override
    public void openUpgradePage(Context context) {
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(context);
        ApkUpgradeInfo apkUpgradeInfo = HuaweiUpdateCallBack.getApkUpgradeInfo();

        // Shows the client's own update dialog with the info stored by the last new-version
        // callback.
        appUpdateClient.showUpdateDialog(context, apkUpgradeInfo, false);
    }
}
