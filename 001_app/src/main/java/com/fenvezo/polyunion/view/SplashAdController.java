/*
 * Loads one splash ad for a dsp and shows it inside the given root layout. The constructor either
 * hands the AdView to the next dsp at once, or starts a load whose error and timeout callbacks
 * move to the next dsp. On success onLoaded reports the result, wires show, click, skip and
 * time-over callbacks to both the dsp reports and the AdView listener, and swaps the splash view
 * into the root layout.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏广告：按dsp渠道加载并展示在开屏根布局中，失败时请求下一个dsp。
 * 本包集成的开屏渠道只有穿山甲，其余渠道直接转下一个dsp。
 */
public class SplashAdController {
    private final Activity activity;
    private final AdView adView;
    private final AdConfig.DspAd dspAd;
    private final FrameLayout rootView;
    private TTSplashAd splashAd;

    public SplashAdController(Activity activity, AdView adView, AdRequestConfig requestConfig, AdConfig.DspAd dspAd,
                              FrameLayout rootView, int widthPx, int heightPx, String realPkg) {
        this.activity = activity;
        this.adView = adView;
        this.dspAd = dspAd;
        this.rootView = rootView;
        // A null root layout is handled like an unsupported dsp, since onLoaded and destroy both
        // write into it.
        if (dspAd.getAdSource() != AdSource.TOUTIAO || rootView == null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SplashAdController.this.adView.requestNextDsp("You did not integrate the corresponding SDK package");
                }
            });
            // Returning here leaves splashAd null, so destroy does nothing for this controller.
            return;
        }
        dspAd.markRequestStart();
        AdSlot adSlot = new AdSlot.Builder().setCodeId(dspAd.getSlotId()).setImageAcceptedSize(widthPx, heightPx).build();
        // The last argument is the load timeout from the request config; when it runs out,
        // onTimeout reports a timeout and moves to the next dsp.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("TT SplashAd onError: " + code + message);
                SplashAdController.this.dspAd.reportError(SplashAdController.this.activity, String.valueOf(code), message, "onError: " + code + message);
                SplashAdController.this.adView.requestNextDsp(message);
            }

            @Override
            public void onTimeout() {
                SplashAdController.this.dspAd.reportError(SplashAdController.this.activity, null, "timeout", "onTimeout");
                SplashAdController.this.adView.requestNextDsp("TT SplashAd timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                onLoaded(ad);
            }
        }, requestConfig.getToutiaoSplashTimeoutMillis());
    }

    private void onLoaded(TTSplashAd ad) {
        // A splash that arrives after the AdView is destroyed is dropped without reporting or
        // showing it.
        if (adView.isDestroyed) {
            return;
        }
        splashAd = ad;
        adView.reportRequestResult(true);
        dspAd.reportResponse(activity, null, "");
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                dspAd.reportClick(activity, null);
                adView.getListener().onAdClick("");
            }

            @Override
            public void onAdShow(View view, int type) {
                dspAd.reportShow(activity, null);
                adView.getListener().onAdShow();
            }

            @Override
            public void onAdSkip() {
                // Skip and time-over both end in a dismissal; the flag passed to the dsp is false
                // for a skip and true when the countdown ran out.
                dspAd.sendCloseWithFlag(activity, null, false);
                adView.getListener().onAdDismissed("");
            }

            @Override
            public void onAdTimeOver() {
                dspAd.sendCloseWithFlag(activity, null, true);
                adView.getListener().onAdDismissed("");
            }
        });
        // Existing children are cleared so the splash view is the only one in the root layout, and
        // onAdReady is sent only after it is attached.
        rootView.removeAllViews();
        rootView.addView(ad.getSplashView());
        adView.getListener().onAdReady();
    }

    /**
     * 穿山甲开屏不提供素材类型
     */
    public int getMaterialType() {
        return -1;
    }

    /**
     * 穿山甲开屏自行处理暂停与恢复
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        // Only a controller that received an ad clears the root layout.
        if (splashAd != null) {
            rootView.removeAllViews();
            splashAd = null;
        }
    }
}
