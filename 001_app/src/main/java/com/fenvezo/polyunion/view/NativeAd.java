/*
 * Loads native feed ads for one slot: setListener fetches the slot's dsp list, then loadNext takes
 * dsps off the front one at a time until one returns ads. Only TOUTIAO entries are requested; any
 * other entry is dropped with a fixed message and the next is tried. Each failure carries its
 * message into the next loadNext, so the listener hears the last error once the list runs out.
 * onDestroy sets a flag that loadNext, the success path and fail all check.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.listener.DspInfoBack;
import com.fenvezo.polyunion.listener.NativeAdsListener;
import com.fenvezo.polyunion.util.AdInfoHelper;
import com.fenvezo.polyunion.util.AdUtils;
import com.fenvezo.polyunion.util.SdkConfig;
import com.fenvezo.polyunion.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生信息流广告：取广告位配置后依次请求各dsp，首个返回广告的dsp结果交给监听。
 * 本包集成的信息流渠道只有穿山甲，其余渠道直接跳过。
 */
public class NativeAd {
    private final Activity activity;
    private final AdRequestConfig requestConfig;
    private NativeAdsListener listener;
    private ArrayList<AdConfig.DspAd> adItems;
    private boolean destroyed = false;

    public NativeAd(Activity activity, AdRequestConfig requestConfig) {
        this.activity = activity;
        this.requestConfig = requestConfig;
    }

    public void setListener(NativeAdsListener adsListener) {
        listener = adsListener;
        // Setting the listener also starts the load; an empty app id fails at once without
        // fetching the dsp list.
        String appId = SdkConfig.getAppId();
        if (!AdUtils.isNotEmpty(appId)) {
            fail("error：应用ID为空");
            return;
        }
        AdUtils.requestDspInfoAsync(activity, appId, requestConfig.getSlotId(), requestConfig.getRealPkg(), new DspInfoBack() {
            @Override
            public void onDspInfosBack(AdConfig adConfig, long costTime, int dspCode) {
                // The fetched list replaces adItems and is consumed from the front by loadNext;
                // the message passed here is the one reported if the list is already empty.
                adItems = adConfig.getAdItems();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNext("无可用dsp广告位");
                    }
                });
            }

            @Override
            public void onError(String error, String sdkSearchId, int criteriaId, int dspCode, long costTime) {
                fail(error);
            }
        });
    }

    private void loadNext(String lastError) {
        if (destroyed) {
            return;
        }
        if (adItems == null || adItems.isEmpty()) {
            fail(lastError);
            return;
        }
        // Removing the entry means each dsp is tried at most once per load.
        final AdConfig.DspAd dspAd = adItems.remove(0);
        if (dspAd.getAdSource() != AdSource.TOUTIAO) {
            loadNext("You did not integrate the corresponding SDK package");
            return;
        }
        dspAd.markRequestStart();
        // Image size and ad count come from the request config, so one dsp may return several ads,
        // all wrapped with the same dspAd.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(dspAd.getSlotId())
                .setImageAcceptedSize(requestConfig.getWidthPX(), requestConfig.getHeightPX())
                .setAdCount(requestConfig.getRequestCount()).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                dspAd.reportError(activity, String.valueOf(code), message, "onError: " + code + message);
                loadNext(message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty result is handled like an error: it is reported against the dsp and the
                // next dsp is tried.
                if (ads == null || ads.isEmpty()) {
                    dspAd.reportError(activity, null, "Null ad", "onFeedAdLoad: empty");
                    loadNext("onFeedAdLoad: empty");
                    return;
                }
                if (destroyed) {
                    return;
                }
                // Only the first ad's info goes into the response report, while every ad is passed
                // to the listener.
                dspAd.reportResponse(activity, AdInfoHelper.getAdInfo(ads.get(0)), "");
                ArrayList<NativeAdsResponse> responses = new ArrayList<>();
                for (TTFeedAd ad : ads) {
                    responses.add(new NativeAdsResponse(activity, dspAd, ad));
                }
                listener.onAdReady(responses);
            }
        });
    }

    private void fail(final String msg) {
        // Delivered on the main thread and dropped if the ad has been destroyed or no listener is
        // set by the time it runs.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailed(msg);
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
    }
}
