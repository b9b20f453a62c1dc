/*
 * Loads and shows one full-screen video ad through the TT ad SDK for a single slot, reporting each
 * outcome to the slot config and forwarding it to the owning AdView. load() goes through
 * dispatchLoad(), which starts loadAd() only for the TOUTIAO source with an Activity context and
 * otherwise passes the request on with requestNextDsp. loadAd() builds the AdSlot and registers
 * callbacks: an error or a null ad moves on to the next source, a loaded ad is stored in
 * fullScreenVideoAd, and the cached callback sets adCached and signals onAdReady. showAd() plays
 * the stored ad only once both are set, then drops the reference.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.content.Context;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.util.AdConstants;
import com.fenvezo.polyunion.util.AdInfoHelper;
import com.fenvezo.polyunion.util.Log;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲全屏视频广告
 */
public class TouTiaoFullScreenVideoAdapter {

    /**
     * 上下文
     **/
    private final Context context;
    /**
     * 当前AdView实例
     **/
    private final AdView adView;
    /**
     * 当前广告的请求配置
     **/
    private final AdRequestConfig requestConfig;
    /**
     * 广告Slot的配置
     **/
    private final AdConfig.DspAd slotConfig;

    /**
     * 是否已缓存完成可以进行展示
     */
    private boolean adCached = false;

    /**
     * 穿山甲广告加载实例
     */
    private TTAdNative adNative;

    /**
     * 穿山甲SDK广告对象实例
     **/
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * 实例化适配器实例
     *
     * @param context       上下文
     * @param adView        AdView对象实例
     * @param requestConfig AdRequestConfig对象实例
     * @param slotConfig    广告Slot的信息
     */
    public TouTiaoFullScreenVideoAdapter(Context context, AdView adView, AdRequestConfig requestConfig, AdConfig.DspAd slotConfig) {
        // The constructor only stores its arguments; no SDK call happens until load() is called.
        this.context = context;
        this.adView = adView;
        this.requestConfig = requestConfig;
        this.slotConfig = slotConfig;
    }

    /**
     * This runs only with an Activity context, because dispatchLoad checks it and showAd later
     * casts the same context to Activity. Each call creates a new TTAdNative and starts a fresh
     * request, so its callbacks may replace an ad stored by an earlier load.
     */
    private void loadAd() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        adManager.requestPermissionIfNecessary(context);
        adNative = adManager.createAdNative(context);
        AdSlot adSlot;
        // 样式类型为1时需要设置模板渲染的期望尺寸
        if (slotConfig.getStyleType() == 1) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(slotConfig.getSlotId())
                    .setExpressViewAcceptedSize(
                            requestConfig.getExpressViewAcceptedSizeWidth(),
                            requestConfig.getExpressViewAcceptedSizeHeight()
                    )
                    .build();
        } else {
            // Any other style type sends only the slot id, with no accepted express size.
            adSlot = new AdSlot.Builder()
                    .setCodeId(slotConfig.getSlotId())
                    .build();
        }

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("TT FullScreenVideoAd onError: " + code + message);
                // The code is passed as a string, and the log joins code and message with no
                // separator, so code 20001 with message "x" logs "onError: 20001x".
                slotConfig.reportError(context, String.valueOf(code), message, "onError: " + code + message);
                adView.requestNextDsp(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A null ad is handled like an error but reported with a null code, and control
                // also moves on to the next source.
                if (ttFullScreenVideoAd == null) {
                    slotConfig.reportError(context, null, "Null ad", "onFullScreenVideoAd: ttFullScreenVideoAd null");
                    adView.requestNextDsp("onFullScreenVideoAd: ttFullScreenVideoAd null");
                    return;
                }
                Log.i("TT onFullScreenVideoAdLoad");
                // Success is reported before the ad is stored, and the ad is stored before its
                // interaction listener is attached.
                adView.reportRequestResult(true);
                slotConfig.reportResponse(context, AdInfoHelper.getAdInfo(ttFullScreenVideoAd), "");
                fullScreenVideoAd = ttFullScreenVideoAd;
                // A newly loaded ad is not yet cached, so showAd stays a no-op until
                // onFullScreenVideoCached sets this back to true.
                adCached = false;
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i("Callback --> FullVideoAd show");
                        // Each interaction callback reports to slotConfig, using the ad captured
                        // at load time, before forwarding to the AdView listener.
                        slotConfig.reportShow(context, AdInfoHelper.getAdInfo(ttFullScreenVideoAd));
                        adView.getListener().onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i("Callback --> FullVideoAd bar click");
                        slotConfig.reportClick(context, AdInfoHelper.getAdInfo(ttFullScreenVideoAd));
                        adView.getListener().onAdClick("");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i("Callback --> FullVideoAd close");
                        Map<String, String> map = new HashMap<String, String>();
                        // The close event carries isauto set to AdConstants.NO, and the dismissal
                        // is then forwarded to the listener with an empty string.
                        map.put("isauto", AdConstants.NO);
                        AdInfoHelper.reportEvent(context, slotConfig, "AD_CLOSE", map, AdInfoHelper.getAdInfo(ttFullScreenVideoAd));
                        adView.getListener().onAdDismissed("");
                    }

                    // Only close calls onAdDismissed; completion and skip leave the ad shown until
                    // it is closed.
                    @Override
                    public void onVideoComplete() {
                        Log.i("Callback --> FullVideoAd complete");
                        // Completion and skip are only reported, with no extra map or ad info, and
                        // nothing is forwarded to the listener.
                        AdInfoHelper.reportEvent(context, slotConfig, "VIDEO_COMPLETE", null, null);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i("Callback --> FullVideoAd skipped");
                        AdInfoHelper.reportEvent(context, slotConfig, "VIDEO_SKIP", null, null);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.i("Callback --> " + "onFullScreenVideoCached");
                // showAd needs both this flag and a stored ad, and onAdReady tells the listener
                // that both conditions may now be met.
                adCached = true;
                adView.getListener().onAdReady();
            }
        });
    }

    /**
     * 适配器进行入口方法：根据不同渠道的代码，处理获取广告信息
     */
    private void dispatchLoad() {
        // 根据当前广告的渠道选择对应的SDK进行加载
        switch (this.slotConfig.getAdSource()) {
            case TOUTIAO:
                // An Activity context is required here, because showAd casts the context to
                // Activity when it plays the ad.
                if (context instanceof Activity) {
                    loadAd();
                } else {
                    this.adView.requestNextDsp("Please pass in the activity context for the TouTiao AD");
                }
                break;

            // Any other ad source skips straight to the next source without loading anything.
            default:
                this.adView.requestNextDsp("You did not integrate the corresponding SDK package");
                break;
        }
    }

    /**
     * 适配器对外提供展示广告的方法
     *
     */
    public void showAd() {
        // The ad object exists after load but can be played only after caching. The reference is
        // cleared after showing, so a second call does nothing until a new load succeeds, while
        // adCached keeps its value.
        if (fullScreenVideoAd != null && adCached) {
            fullScreenVideoAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            fullScreenVideoAd = null;
        }
    }

    /**
     * 适配器对外提供清理广告的方法
     */
    public void clearAd() {
        // Only the reference is dropped and adCached is left unchanged, but showAd also needs a
        // non-null ad, so nothing plays after a clear.
        if (fullScreenVideoAd != null) {
            //移除旧的TTFullScreenVideoAd引用
            fullScreenVideoAd = null;
        }
    }

    /**
     * 适配器对外提供请求广告方法
     */
    public void load() {
        this.dispatchLoad();
    }
}
