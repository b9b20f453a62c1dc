/*
 * Keeps only the AdView at construction; load posts the AdView's requestNextDsp call to the main
 * thread and isReady always returns false, so show and destroy are never reached with a loaded
 * video.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.util.ThreadUtils;

/**
 * 激励视频广告。本包未集成任何渠道的激励视频，每个dsp都转下一个dsp。
 */
public class RewardVideoAdController {
    private final AdView adView;

    public RewardVideoAdController(Activity activity, AdView adView, AdRequestConfig requestConfig, AdConfig.DspAd dspAd,
                                   int widthPx, int heightPx, String realPkg) {
        this.adView = adView;
    }

    public void load() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adView.requestNextDsp("You did not integrate the corresponding SDK package");
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    // 无已加载的激励视频，以下操作无事可做
    public void show() {
    }

    public void destroy() {
    }
}
