// Stand-in for ByteDance Pangle's TTAdSdk (the Pangle ad SDK cannot be had here).
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /**
     * The config is dropped here; Pangle applies it to the running SDK.
     */
    public static void updateAdConfig(TTAdConfig config) {
    }
}
