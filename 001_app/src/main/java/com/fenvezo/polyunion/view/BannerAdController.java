/*
 * Answers every banner request by posting the AdView's requestNextDsp call to the main thread from
 * the constructor, with the fixed integration message as the reason, so no controller ever holds a
 * loaded banner.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.util.ThreadUtils;

/**
 * 横幅广告。本包未集成任何渠道的横幅广告，每个dsp都转下一个dsp。
 */
public class BannerAdController {

    public BannerAdController(Activity activity, final AdView adView, AdRequestConfig requestConfig, AdConfig.DspAd dspAd,
                              boolean floatWindow, int adSize, int widthDp, int heightDp, int interval, String realPkg) {
        // Posting rather than calling directly means the AdView moves on to its next dsp only
        // after this constructor has returned.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adView.requestNextDsp("You did not integrate the corresponding SDK package");
            }
        });
    }

    // 无已加载的横幅，以下操作无事可做
    public void detach(int delay) {
    }

    public void release() {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void refresh() {
    }
}
