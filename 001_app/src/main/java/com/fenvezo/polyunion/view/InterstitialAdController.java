/*
 * Answers every interstitial request by posting the AdView's requestNextDsp call to the main
 * thread from the constructor, and reports itself as never ready.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.util.ThreadUtils;

/**
 * 插屏广告。本包未集成任何渠道的插屏广告，每个dsp都转下一个dsp。
 */
public class InterstitialAdController {

    public InterstitialAdController(Activity activity, final AdView adView, AdRequestConfig requestConfig, AdConfig.DspAd dspAd,
                                    int widthDp, int heightDp, String realPkg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adView.requestNextDsp("You did not integrate the corresponding SDK package");
            }
        });
    }

    public boolean isReady() {
        // Always false, so a caller that checks readiness before calling show never reaches it.
        return false;
    }

    // 无已加载的插屏，以下操作无事可做
    public void show() {
    }

    public void showByPopup() {
    }

    public void destroy() {
    }
}
