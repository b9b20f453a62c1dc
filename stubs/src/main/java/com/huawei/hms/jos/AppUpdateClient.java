// Stand-in for Huawei AppGallery's update client: every check answers that the app is up to date.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** Status 3: no new version. */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        // Answers at once, without asking AppGallery.
        callBack.onUpdateInfo(new Intent().putExtra("status", 3));
    }

    /**
     * Shows no dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }

    public void releaseCallBack() {
    }
}
