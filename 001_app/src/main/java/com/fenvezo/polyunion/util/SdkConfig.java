/*
 * Keeps SDK-wide settings in static fields that any class can read. applyConfig copies the
 * caller's InitSDKConfig into these fields, adds device channel values from OTAUtils and reloads
 * processName from GuidStore. Until applyConfig runs, readers see the defaults declared here, such
 * as WiFi-only network lists. setProcessName later replaces processName and saves it through
 * GuidStore.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenvezo.polyunion.FenveZoPolyConstant;
import com.fenvezo.polyunion.view.InitSDKConfig;
import com.fenvezo.union.OaidProvider;
import com.fenvezo.union.util.OTAUtils;

public class SdkConfig {
    /**
     * WiFi is the only allowed type by default. applyConfig replaces the whole array, and
     * getAllowedNetworkTypes returns this same array, not a copy.
     */
    public static int[] ttAllowedNetworkTypes = {FenveZoPolyConstant.NETWORK_TYPE_WIFI};

    public static int[] apiDirectDownloadNetworkTypes = {FenveZoPolyConstant.NETWORK_TYPE_WIFI};

    public static int ttLoadingPageTheme = 0;

    // 穿山甲申请的appName
    public static String ttAppName = "";

    // 快手申请的appName
    public static String ksAppName = "";

    // 激励视频屏幕方向
    public static int rewardVideoScreenDirection = 1;

    // OAID供应商
    public static OaidProvider oaidProvider = null;

    private static String clientId = "";

    private static String channelId = "";

    // adroi广告平台申请的appId
    private static String appId = "";

    //是否为调试模式
    private static boolean debugMode = false;

    public static String freemeCustomer = "";
    public static String freemeChannel = "";
    public static String freemeModel = "";

    /**
     * Loaded by applyConfig from GuidStore and changed afterwards only through setProcessName.
     */
    private static String processName = "";

    // 广告服务地址：系统属性 fenvezo.ad.server，未设置时为本机
    public static String adServerUrl = System.getProperty("fenvezo.ad.server", "http://127.0.0.1:8091");

    // 是否显示穿山甲和广点通静默下载时候的通知框
    public static boolean showSgNotifyDownloadStatus;

    public static void applyConfig(Context context, InitSDKConfig initConfig){
        SdkConfig.appId = initConfig.getAppId();
        SdkConfig.ttAppName = initConfig.getTtAppName();
        SdkConfig.ksAppName = initConfig.getKsAppName();
        SdkConfig.ttLoadingPageTheme = initConfig.getTtAdLoadingPageTheme();
        SdkConfig.ttAllowedNetworkTypes = initConfig.getTtAllowedNetworkTypes();
        SdkConfig.apiDirectDownloadNetworkTypes = initConfig.getAPIDirectDownloadNetworkTypes();
        SdkConfig.rewardVideoScreenDirection = initConfig.getRewardVideoScreenDirection();
        SdkConfig.showSgNotifyDownloadStatus = initConfig.isShowSGNotifyDownLoadStatus();
        SdkConfig.oaidProvider = initConfig.getOaidProvider();
        SdkConfig.clientId = initConfig.getClientId();
        SdkConfig.channelId = initConfig.getChannelId();
        SdkConfig.debugMode = initConfig.isDebug();
        SdkConfig.freemeChannel = OTAUtils.getFreemeChannel();
        SdkConfig.freemeCustomer = OTAUtils.getFreemeCustomer();
        SdkConfig.freemeModel = OTAUtils.getFreemeModel();
        // Read last, so a second applyConfig restores whatever an earlier setProcessName saved.
        processName = GuidStore.getGuid(context);
    }

    public static int[] getAllowedNetworkTypes(){
        return ttAllowedNetworkTypes;
    }

    public static int[] getApiDirectDownloadNetworkTypes(){
        return apiDirectDownloadNetworkTypes;
    }

    public static int getTtLoadingPageTheme(){ return ttLoadingPageTheme; }

    public static String getTtAppName(){
        return ttAppName;
    }

    public static int getRewardVideoScreenDirection(){return rewardVideoScreenDirection;}

    public static boolean isShowSgNotifyDownloadStatus(){
        return showSgNotifyDownloadStatus;
    }

    public static String getClientId(){
        // Any value AdUtils.isNotEmpty rejects comes back as an empty string; getChannelId follows
        // the same rule.
        if(AdUtils.isNotEmpty(clientId)){
            return clientId;
        }
        return "";
    }

    public static String getChannelId(){
        if(AdUtils.isNotEmpty(channelId)){
            return channelId;
        }
        return "";
    }

    public static boolean isDebug(){
        return debugMode;
    }

    public static String getProcessName(){ return processName;}

    public static String getAppId(){return appId;}

    public static boolean setProcessName(Context context, String currentProcessName){
        // Ignores empty input and a name equal to the current one, returning false without
        // writing. Example: with processName "a", passing "a" returns false. Passing "b" sets it
        // to "b" in memory first and then returns whatever GuidStore.saveGuid reports, so a failed
        // save still leaves "b" in memory.
        if (!TextUtils.isEmpty(currentProcessName) && !currentProcessName.equals(processName)) {
            processName = currentProcessName;
            return GuidStore.saveGuid(context, currentProcessName);
        }
        return false;
    }
}
