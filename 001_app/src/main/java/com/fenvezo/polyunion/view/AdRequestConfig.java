/*
 * Carries the options for one ad request: slot, timeouts, sizes in pixels and dp, request count,
 * download confirmation, templates and a splash container. Builder writes straight into a single
 * config instance, and build() returns that same instance. Setters called after build() therefore
 * still change it, and repeated build() calls share one object. Values no setter touches keep the
 * defaults declared on the fields.
 */
package com.fenvezo.polyunion.view;

import android.view.ViewGroup;

import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.util.AdUtils;

import java.util.ArrayList;

/**
 * 一次广告请求的参数，通过 {@link Builder} 创建
 */
public class AdRequestConfig {
    private int adSize;
    private String slotId = "";
    private String realPkg = "";
    /**
     * The defaults are in milliseconds: 5000 for the whole request and 3000 for each of the two
     * splash timeouts.
     */
    private long requestTimeout = 5000L;
    private long gdtSplashTimeoutMillis = 3000L;
    private int toutiaoSplashTimeoutMillis = 3000;
    private int widthPX;
    private int heightPX;
    private int widthDp;
    private int heightDp;
    /**
     * One ad per request unless requestCount is set.
     */
    private int requestCount = 1;
    private boolean videoVoiceOn;
    private boolean tryOtherSources;
    /**
     * Boxed, so setShowDownloadConfirmDialog may store null as well as true or false; the builder
     * only ever stores a primitive.
     */
    private Boolean showDownloadConfirmDialog = true;
    private boolean showConfirmDownloadNoWifi;
    /**
     * Starts empty; each addSougouAdTemplate call appends, keeping order and duplicates.
     */
    private ArrayList<Integer> sougouAdTemplates = new ArrayList<>();
    private ViewGroup splashContainer;
    private boolean floatWindowAd;
    private int bannerInterval = 30;
    // 配置接口不可用时的兜底三方广告位，无调用方设置
    private AdSource defAdSource;
    private String defThirdAppId;
    private String defThirdSlotId;

    public int getAdSize() {
        return adSize;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRealPkg() {
        return realPkg;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public long getGdtSplashTimeoutMillis() {
        return gdtSplashTimeoutMillis;
    }

    public int getToutiaoSplashTimeoutMillis() {
        return toutiaoSplashTimeoutMillis;
    }

    public int getWidthPX() {
        return widthPX;
    }

    public int getHeightPX() {
        return heightPX;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public float getExpressViewAcceptedSizeWidth() {
        // The express view size is the dp size as a float, so it stays 0 until widthDp is set;
        // e.g. widthDp(320) gives 320.0.
        return widthDp;
    }

    public float getExpressViewAcceptedSizeHeight() {
        return heightDp;
    }

    public void setShowDownloadConfirmDialog(Boolean show) {
        showDownloadConfirmDialog = show;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    public boolean isFloatWindowAd() {
        return floatWindowAd;
    }

    public int getBannerInterval() {
        return bannerInterval;
    }

    public boolean isDefAdSourceParamValid() {
        // The fallback counts only when the source and both third-party ids are all present; one
        // missing value makes the whole fallback unusable.
        return defAdSource != null && AdUtils.isNotEmpty(defThirdAppId) && AdUtils.isNotEmpty(defThirdSlotId);
    }

    public AdSource getDefAdSource() {
        return defAdSource;
    }

    public String getDefThirdAppId() {
        return defThirdAppId;
    }

    public String getDefThirdSlotId() {
        return defThirdSlotId;
    }

    public static class Builder {
        private final AdRequestConfig config = new AdRequestConfig();

        public Builder AdSize(int adSize) {
            config.adSize = adSize;
            return this;
        }

        public Builder slotId(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder requestTimeOutMillis(long millis) {
            config.requestTimeout = millis;
            return this;
        }

        /**
         * The int is widened to the long field, e.g. 4000 stores 4000L.
         */
        public Builder gdtSplashTimeoutMillis(int millis) {
            config.gdtSplashTimeoutMillis = millis;
            return this;
        }

        public Builder toutiaoSplashTimeoutMillis(int millis) {
            config.toutiaoSplashTimeoutMillis = millis;
            return this;
        }

        public Builder widthPX(int px) {
            config.widthPX = px;
            return this;
        }

        public Builder heightPX(int px) {
            config.heightPX = px;
            return this;
        }

        public Builder widthDp(int dp) {
            config.widthDp = dp;
            return this;
        }

        public Builder heightDp(int dp) {
            config.heightDp = dp;
            return this;
        }

        public Builder requestCount(int count) {
            config.requestCount = count;
            return this;
        }

        public Builder isVideoVoiceOn(boolean on) {
            config.videoVoiceOn = on;
            return this;
        }

        public Builder tryOtherSources(boolean tryOther) {
            config.tryOtherSources = tryOther;
            return this;
        }

        public Builder showDownloadConfirmDialog(boolean show) {
            config.showDownloadConfirmDialog = show;
            return this;
        }

        public Builder showConfirmDownloadNoWifi(boolean show) {
            config.showConfirmDownloadNoWifi = show;
            return this;
        }

        public Builder addSougouAdTemplate(int template) {
            config.sougouAdTemplates.add(template);
            return this;
        }

        /**
         * The container is held by reference for as long as the config itself is kept.
         */
        public Builder splashContainer(ViewGroup container) {
            config.splashContainer = container;
            return this;
        }

        public AdRequestConfig build() {
            return config;
        }
    }
}
