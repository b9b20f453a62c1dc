/*
 * Wraps one TTFeedAd with the dsp that produced it, exposing its title, icon and interaction type
 * and turning its callbacks into this SDK's listeners and reports. Download events are forwarded
 * to a FenveZoAppDownloadListener, while show and click events on the registered view are reported
 * through the owning dsp with the ad's info.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.listener.FenveZoAppDownloadListener;
import com.fenvezo.polyunion.util.AdInfoHelper;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * 一条原生信息流广告（穿山甲信息流），展示、点击通过所属dsp上报
 */
public class NativeAdsResponse {
    private final Context context;
    private final AdConfig.DspAd channel;
    private final TTFeedAd ad;

    public NativeAdsResponse(Context context, AdConfig.DspAd channel, TTFeedAd ad) {
        this.context = context;
        this.channel = channel;
        this.ad = ad;
    }

    /**
     * Returns the dsp that loaded this ad, the same one used for its show and click reports.
     */
    public AdConfig.DspAd getCurrentChannel() {
        return channel;
    }

    public String getTitle() {
        return ad.getTitle();
    }

    public String getLogoUrl() {
        // A null icon yields a null url instead of failing.
        return ad.getIcon() == null ? null : ad.getIcon().getImageUrl();
    }

    /**
     * 2 为下载类广告，1 为其它
     */
    public int getInteractionType() {
        return ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? 2 : 1;
    }

    public void setAppDownloadListener(final FenveZoAppDownloadListener listener) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                listener.onIdle();
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Progress is a whole percentage: 30 of 120 bytes gives 3000 / 120 = 25; a total
                // of 0 or less reports 0 instead of dividing by zero.
                listener.onProgressUpdate(totalBytes > 0 ? (int) (currBytes * 100 / totalBytes) : 0);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadPaused();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadFailed();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                listener.onDownloadFinished();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                listener.onInstalled();
            }
        });
    }

    public void registerNativeClickableView(ViewGroup view) {
        // The group is passed both as the container and as the clickable view; both click
        // callbacks report a click through the dsp, so either kind of click is counted.
        ad.registerViewForInteraction(view, view, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View v, TTNativeAd nativeAd) {
                channel.reportClick(context, AdInfoHelper.getAdInfo(ad));
            }

            @Override
            public void onAdCreativeClick(View v, TTNativeAd nativeAd) {
                channel.reportClick(context, AdInfoHelper.getAdInfo(ad));
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                channel.reportShow(context, AdInfoHelper.getAdInfo(ad));
            }
        });
    }

    /**
     * 穿山甲信息流无需在页面恢复时处理
     */
    public void onResume() {
    }

    public void onDestroy() {
        // Releases the underlying feed ad, which the other methods of this response read from.
        ad.destroy();
    }
}
