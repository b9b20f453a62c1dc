// Stand-in for Huawei AppGallery update SDK's new-version info (never given: no update).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private int versionCode_;

    /**
     * Never set, so always 0.
     */
    public int getVersionCode_() {
        return versionCode_;
    }
}
