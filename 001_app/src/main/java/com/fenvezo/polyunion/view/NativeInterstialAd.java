/*
 * Gives a popup the listener of the AdView it belongs to, read from the AdView on every call
 * rather than kept here.
 */
package com.fenvezo.polyunion.view;

import com.fenvezo.polyunion.listener.AdViewListener;

/**
 * 插屏模板弹窗对应的广告，弹窗关闭时通知所属AdView的监听
 */
public class NativeInterstialAd {
    private final AdView adView;

    public NativeInterstialAd(AdView adView) {
        this.adView = adView;
    }

    public AdViewListener getListener() {
        return adView.getListener();
    }
}
