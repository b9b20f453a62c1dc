/*
 * Carries the aggregate SDK's start-up settings as getters over private fields with fixed
 * defaults. Builder writes into one instance it creates with itself, and the app id is the only
 * value it can set, so every other getter returns its field default: empty strings, a null OAID
 * provider, false flags, theme 0, screen direction 1 and Wi-Fi-only network lists.
 */
package com.fenvezo.polyunion.view;

import com.fenvezo.polyunion.FenveZoPolyConstant;
import com.fenvezo.union.OaidProvider;

/**
 * 聚合sdk初始化参数，通过 {@link Builder} 创建
 */
public class InitSDKConfig {
    private String appId = "";
    private String ttAppName = "";
    private String ksAppName = "";
    private int ttAdLoadingPageTheme = 0;
    /**
     * Both network-list getters return the array itself, so a caller that writes into the returned
     * array changes this config.
     */
    private int[] ttAllowedNetworkTypes = {FenveZoPolyConstant.NETWORK_TYPE_WIFI};
    private int[] apiDirectDownloadNetworkTypes = {FenveZoPolyConstant.NETWORK_TYPE_WIFI};
    private int rewardVideoScreenDirection = 1;
    private boolean showSGNotifyDownLoadStatus;
    private OaidProvider oaidProvider;
    private String clientId = "";
    private String channelId = "";
    private boolean debug;
    private boolean logSwitchOn;

    public String getAppId() {
        return appId;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public String getKsAppName() {
        return ksAppName;
    }

    public int getTtAdLoadingPageTheme() {
        return ttAdLoadingPageTheme;
    }

    public int[] getTtAllowedNetworkTypes() {
        return ttAllowedNetworkTypes;
    }

    public int[] getAPIDirectDownloadNetworkTypes() {
        return apiDirectDownloadNetworkTypes;
    }

    public int getRewardVideoScreenDirection() {
        return rewardVideoScreenDirection;
    }

    public boolean isShowSGNotifyDownLoadStatus() {
        return showSGNotifyDownLoadStatus;
    }

    public OaidProvider getOaidProvider() {
        return oaidProvider;
    }

    public String getClientId() {
        return clientId;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isLogSwitchOn() {
        return logSwitchOn;
    }

    public static class Builder {
        private final InitSDKConfig config = new InitSDKConfig();

        public Builder AppId(String appId) {
            config.appId = appId;
            return this;
        }

        public InitSDKConfig build() {
            // The same instance is returned on every call, so an AppId call after build also
            // changes configs already handed out.
            return config;
        }
    }
}
