// Stand-in for ByteDance GroMore (msdk) TTSplashAd: every load answers no fill
// (onSplashAdLoadFail on the main thread), so there is never an ad to show.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTSplashAd {
    private final String adUnitId;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The slot, fallback info and timeout are all ignored; the SDK's loadAd requests an ad and
     * gives up after the timeout.
     */
    public void loadAd(AdSlot adSlot, PangleNetworkRequestInfo info, final TTSplashAdLoadCallback callback, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onSplashAdLoadFail(new AdError(20001, "no fill: " + adUnitId));
            }
        });
    }

    /** Nothing was loaded, so nothing is shown. */
    public void showAd(ViewGroup container) {
    }

    public int getAdNetworkPlatformId() {
        return -1;
    }

    public String getAdNetworkRitId() {
        return "";
    }

    public double getPreEcpm() {
        return 0;
    }

    public void destroy() {
        listener = null;
    }
}
