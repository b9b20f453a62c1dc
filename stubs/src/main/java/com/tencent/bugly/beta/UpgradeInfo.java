// Stand-in for Tencent Bugly's upgrade strategy (its servers cannot be reached, none is given).
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public int upgradeType;
    public int versionCode;
    public String versionName;
    public String newFeature;
    public long fileSize;
    public long publishTime;
}
