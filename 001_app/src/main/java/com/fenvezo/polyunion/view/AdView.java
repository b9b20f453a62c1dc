/*
 * Runs one ad request for one slot and falls back from one DSP to the next. The ad type is fixed
 * at construction. Setting a listener calls prepareAd, which posts a timeout and picks a config
 * source: for the splash type, a local cached config or a remote channel config; otherwise, the
 * remote slot config. The DSP list it gets goes to showCurrentAd, which builds a controller for
 * the head of adItems. The public requestNextDsp drops that head and tries the next until none
 * remain. Each attempt leaves a MonitorRecord in monitorList, which the report methods turn into
 * RES/REQ URLs and result logs along with the timing fields. onDestroyAd stops the chain through
 * isRequesting and the handler.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.bean.MonitorRecord;
import com.fenvezo.polyunion.listener.AdViewListener;
import com.fenvezo.polyunion.listener.DspInfoBack;
import com.fenvezo.polyunion.listener.RewardVideoListener;
import com.fenvezo.polyunion.listener.SplashConfigInfoBackListener;
import com.fenvezo.polyunion.util.AdConstants;
import com.fenvezo.polyunion.util.AdInfoHelper;
import com.fenvezo.polyunion.util.AdUtils;
import com.fenvezo.polyunion.util.GuidStore;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.util.NetworkPriorityHelper;
import com.fenvezo.polyunion.util.SdkConfig;
import com.fenvezo.polyunion.util.ThreadUtils;
import com.fenvezo.polyunion.util.UrlBuilder;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A RelativeLayout, so banner controllers can place views inside it. One instance holds the state
 * of one slot's request, and its ad type is fixed when it is built. The listener setters start the
 * request only the first time a listener is accepted.
 */
public class AdView extends RelativeLayout {
    /**
     * Public and mutable; getSDKVersion returns it, and each report URL built here appends it as
     * sdk_ver.
     */
    public static String SDK_VERSION = "3.9.3";
    private String appId;
    private String slotId = "";
    private ViewGroup splashContainer;
    /**
     * Posts the request timeout on the main looper; onDestroyAd clears its queue so a pending
     * timeout cannot fire after destroy.
     */
    private MessageHandler handler = new MessageHandler(Looper.getMainLooper());
    private AdViewListener adViewListener;
    private RewardVideoListener rewardVideoListener;
    /**
     * Records which show method was called last: 1 for showInterstialAd, 2 for
     * showInterstialAdByPopup.
     */
    private int interstialShowType;
    public Activity activity;
    /**
     * Set in this class only by requestWithCachedConfig when the cached config asks to be
     * reported; sendRealReqMonitor reads it for errCode 0 to add the dspslots and frequencyslot
     * parameters.
     */
    public AdConfig dspInfo;
    /**
     * Queue of candidate DSPs; index 0 is the one tried next, and requestNextDsp removes entries
     * as they fail.
     */
    public ArrayList<AdConfig.DspAd> adItems;
    /**
     * The DSP entry last handed to a controller; requestNextDsp clears it when it removes it from
     * adItems, and the result logs receive it.
     */
    public AdConfig.DspAd currentAdItem;
    /**
     * Created lazily; holds one record for each finished DSP attempt, plus timeout or stop
     * markers, in the order they happened, and the reports serialize it.
     */
    public ArrayList<MonitorRecord> monitorList;
    /**
     * Record for the attempt in flight; its result is filled when it ends (the failure text in
     * requestNextDsp, "success" in reportRequestResultDetail) and it is then moved into
     * monitorList.
     */
    public MonitorRecord pendingMonitor;
    /**
     * Despite its name, this holds the ad type code: the branches below treat 20151018 as banner,
     * 20151019 as splash, 20151020 and 20151022 as interstitial, 20151021 as reward video and
     * 20151023 as full-screen video.
     */
    public int adSize = 0;
    private AdRequestConfig requestConfig;

    /**
     * -99 until a config response supplies a value; it is sent as the criteriaId parameter.
     */
    private int criteriaId = -99;
    private String sdkSearchId = "";
    private String realPkg = "";
    private long requestStartTime = -1;// 开始请求广告时间
    private long dspInfoStartTime = -1;// sdk开始获取广告配置时间
    private long freqStartTime = -1; // 合并接口返回时间
    private long configHttpDuration = -1;//请求合并接口耗时
    /**
     * Time from requestStartTime to just after prepareAd posts the timeout; -1 means not measured,
     * and the reports write -1 values as empty.
     */
    private long preConfigDuration = -1;
    private long configGetDuration = -1;//获取配置总耗时
    /**
     * Start of the splash channel-config fetch; both fetch callbacks subtract it to report the
     * duration.
     */
    private long splashConfigStartTime = -1;
    /**
     * Null means no DSP attempt has started; set once, by the first attempt only.
     */
    private Long firstAdRequestTime = null;// 第一个sdk广告请求开始时间戳
    private Long configEndTime = null; // 本地缓存配置开始使用的时间戳
    /**
     * Starts true. The timeout, the end of the chain, a config failure and onDestroyAd clear it.
     * showCurrentAd checks it before each attempt and refreshBannerNow checks it before
     * refreshing.
     */
    public AtomicBoolean isRequesting = new AtomicBoolean(true);
    /**
     * Set by onDestroyAd; here it is only written into the stop record's text.
     */
    public boolean isDestroyed = false;
    /**
     * Set only by the timeout runnable. The timeout does not end the request by itself: the next
     * showCurrentAd call sees this flag and ends it.
     */
    public boolean isRequestTimeout = false;
    private boolean isReady = false;

    public BannerAdController bannerAd;// 定时刷新banner广告控制
    public InterstitialAdController interstialAd;// 插屏广告控制
    public RewardVideoAdController rewardVideoAd;// 激励视频广告控制
    public FrameLayout mSplashRootContainer;// 开屏广告广告容器
    public SplashAdController splashAd;// 开屏广告控制
    private TouTiaoFullScreenVideoAdapter fullScreenVideoAd;

    public boolean isAttached = false;
    /**
     * True while a banner attempt waits for the view to be attached; onAttachedToWindow consumes
     * it.
     */
    public boolean pendingBannerCreate = false;

    /**
     * Cache for getAdReqParam; an empty value means it has not been fetched yet.
     */
    public String adReqParams = "";// 聚合sdk请求核心参数

    /**
     * Built lazily by UrlBuilder; it is used only when it is non-empty and contains "RES"
     * (reqReportUrl likewise needs "REQ").
     */
    public String resReportUrl = "";
    public String reqReportUrl = "";
    /**
     * Set from the config callback or the cached config and sent as the dspCode parameter.
     */
    private int dspCode = 0;// dsp广告样式

    /**
     * Set by initSDK from the context passed to it.
     */
    public static Context appContext;// 应用级Context

    /**
     * Only the splash path sets this. reportRequestResultDetail takes its stored timings and then
     * sets it to null, so later reports use the live timing fields.
     */
    private DefaultSplashConfig splashConfig = null;
    /**
     * Used for the initcalladdiff parameter, which is this request's start minus this time.
     */
    public static Long initTimeMillis;// 首次调用initSDK的时间
    private String homeQuitUrl = "";//HOMEQUIT 上报链接

    /**
     * Null when no DSP entry is in flight.
     */
    public AdSource getAdSource() {
        return currentAdItem == null ? null : currentAdItem.getAdSource();
    }

    /**
     * @param activity      Activity context
     */
    public AdView(@NonNull Activity activity, @NonNull AdRequestConfig adRequestConfig) {
        // The constructor only copies settings; nothing is requested until a listener is set.
        // appId is read from SdkConfig here, so if it is empty at this point, prepareAd ends the
        // request with the empty-app-ID message.
        super(activity);
        this.activity = activity;
        this.requestConfig = adRequestConfig;
        this.appId = SdkConfig.getAppId();
        realPkg = this.requestConfig.getRealPkg();
        this.adSize = this.requestConfig.getAdSize();
        this.slotId = this.requestConfig.getSlotId();
        splashContainer = this.requestConfig.getSplashContainer();
    }

    /**
     * 初始化聚合sdk，配置GlobalConfig 需要的参数
     *
     * @param context      应用上下文
     * @param globalConfig 全局配置对象 {@link InitSDKConfig}
     */
    public static void initSDK(@NonNull final Context context, @NonNull final InitSDKConfig globalConfig) {
        // Returns after scheduling: the config, logging and union SDK setup run later on a
        // background thread. The try covers only the context lookup and the scheduling call.
        Log.d("initPolySDK");
        // Locked on the class so concurrent first calls store a single timestamp; later calls keep
        // the first one.
        synchronized (AdView.class) {
            if (initTimeMillis == null) {
                initTimeMillis = System.currentTimeMillis();
            }
        }
        try {
            appContext = context.getApplicationContext();
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // The global config is applied first, then the local config manager and
                    // logging are set up; the union SDK is prepared only when an app ID was given.
                    SdkConfig.applyConfig(appContext, globalConfig);
                    //初始化本地配置
                    DefaultAdConfigManager.getInstance(context);
                    Log.init(appContext);
                    if (AdUtils.isNotEmpty(globalConfig.getAppId())) {
                        GuidStore.initialize(context);
                        // The allowed network types are set before preLoad, and the log switch
                        // after it.
                        com.fenvezo.union.AdView.setAllowedNetworkType(SdkConfig.getApiDirectDownloadNetworkTypes());
                        com.fenvezo.union.AdView.preLoad(
                                context, globalConfig.getClientId(), globalConfig.getChannelId(), globalConfig.getOaidProvider());
                        com.fenvezo.union.AdView.setLogSwitch(globalConfig.isLogSwitchOn());
                    } else {
                        Log.e("initSDK Failed_需要调用AppId()正确设置appid");
                    }
                }
            });
        } catch (Exception e) {
            Log.e("initSDK error", e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Banner controllers are created only while attached; an attempt made while detached sets
        // pendingBannerCreate, and this builds the banner for currentAdItem once the view is in a
        // window.
        super.onAttachedToWindow();
        isAttached = true;
        if (pendingBannerCreate) {
            pendingBannerCreate = false;
            bannerAd = new BannerAdController(activity, this,
                    requestConfig, currentAdItem, requestConfig.isFloatWindowAd(), adSize, requestConfig.getWidthDp(), requestConfig.getHeightDp(), requestConfig.getBannerInterval(), realPkg);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // detach(0) keeps the controller object; only onDestroyAd or the next banner attempt
        // destroys it.
        super.onDetachedFromWindow();
        if (bannerAd != null) {
            bannerAd.detach(0);
        }
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * 广点通开屏超时时间，不在3000~5000毫秒范围内时取3000毫秒
     */
    public long getGdtSplashTimeoutMillis() {
        // The bounds are inclusive: 4000 returns 4000, 5000 returns 5000, and 2000 or 6000 return
        // 3000.
        if (requestConfig.getGdtSplashTimeoutMillis() >= 3000L && requestConfig.getGdtSplashTimeoutMillis() <= 5000L) {
            return requestConfig.getGdtSplashTimeoutMillis();
        }
        return 3000L;
    }

    /**
     * 设置广告监听
     *
     * @param adListener 广告监听
     */
    public void setListener(AdViewListener adListener) {
        // Only the first non-null listener is kept, and it starts prepareAd; later calls are
        // ignored. The reward video type is refused and must use setRewardVideoListener.
        int adType = this.adSize;
        if (adType == 20151021) {
            Log.e("setListener接口不适用于激励视频广告");
            return;
        }
        if (adListener != null && adViewListener == null) {
            adViewListener = adListener;
            // The listener is stored before this check, so a splash request without a container
            // fails through it once and later setListener calls are still ignored.
            if (adType == 20151019 && splashContainer == null) {
                adListener.onAdFailed("开屏广告需要先调用setAdContainer()设置容器");
                return;
            }
            prepareAd();
        }
    }

    /**
     * 获取广告监听，未设置时返回空实现
     */
    public AdViewListener getListener() {
        // When no listener is set, each call returns a new no-op instance that is not stored, so
        // callers can call it without null checks.
        if (adViewListener == null) {
            return new AdViewListener() {
                @Override
                public void onAdDismissed(String msg) {
                }

                @Override
                public void onAdFailed(String msg) {
                }

                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick(String msg) {
                }

                @Override
                public void onAdSwitch() {
                }
            };
        }
        return adViewListener;
    }

    /**
     * 设置激励视频广告监听
     */
    public void setRewardVideoListener(RewardVideoListener rewardVideoListener) {
        // Mirrors setListener: only the reward video type is accepted, and only the first non-null
        // listener starts prepareAd.
        if (adSize != 20151021) {
            Log.e("setRewardVideoListener接口只适用于激励视频广告");
            return;
        }
        if (rewardVideoListener != null && this.rewardVideoListener == null) {
            this.rewardVideoListener = rewardVideoListener;
            prepareAd();
        }
    }

    /**
     * 激励视频的广告监听，未设置时返回空实现
     */
    public RewardVideoListener getRewardListener() {
        // Returns a new, unstored no-op when no reward listener is set.
        if (rewardVideoListener == null) {
            return new RewardVideoListener() {

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdFailed(String msg) {
                }

                @Override
                public void onAdReward() {
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdClick(String msg) {
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onVideoComplete() {
                }
            };
        }
        return rewardVideoListener;
    }

    /**
     * 开屏广告素材类型（有些渠道可能无法获取素材类型）
     *
     * @return 广告素材类型，无开屏广告时为-1
     */
    public int getSplashAdMaterialType() {
        // Returns -1 when no splash controller exists; otherwise the value comes from the
        // controller.
        if (splashAd != null) {
            return splashAd.getMaterialType();
        }
        return -1;
    }

    // 开屏广告时在容器中创建开屏广告根布局
    public boolean initSplashViewIfNecessary() {
        // Returns true for the splash type even when no container is set; in that case no view is
        // added and mSplashRootContainer stays null. prepareAd calls this before any config is
        // fetched, so splash controllers can be given the root container.
        if (adSize != 20151019) {
            return false;
        }
        if (splashContainer != null) {
            mSplashRootContainer = new FrameLayout(activity);
            // A generated id, so the new root layout has its own id inside the host container.
            mSplashRootContainer.setId(AdUtils.nextId());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            splashContainer.addView(mSplashRootContainer, layoutParams);
        }
        return true;
    }

    /**
     * 返回当前是否存在加载成功的interstial广告
     */
    public boolean isInterstialAdOk() {
        // Only the two interstitial type codes can report ready; every other type returns false.
        if (adSize == 20151020 || adSize == 20151022) {
            return interstialAd != null && interstialAd.isReady();
        } else {
            return false;
        }
    }

    /**
     * 返回当前是否存在加载成功的激励视频广告
     */
    public boolean isRewardVideoOk() {
        if (adSize != 20151021 || rewardVideoAd == null) {
            return false;
        }
        return rewardVideoAd.isReady();
    }

    public void sendRealReqMonitor(Context context, int errCode) {
        sendRealReqMonitor(context, errCode, "");
    }

    /**
     * 前期发送总体请求数，仅仅做监控，防止请求被刷
     */
    public void sendRealReqMonitor(final Context context, final int errCode, final String errMsg) {

        // The URL is built lazily on the background thread and kept in reqReportUrl. The report is
        // skipped unless it contains "REQ". errCode becomes the type parameter; for example,
        // showCurrentAd sends 1 on timeout.
        Log.i("sendRealReqMonitor-----errCode= " + errCode + ",errMsg= " + errMsg + ",url= " + reqReportUrl);

        ThreadUtils.runOnBackground(new Runnable() {
            public void run() {
                if (!AdUtils.isNotEmpty(reqReportUrl)) {
                    reqReportUrl = UrlBuilder.buildReportUrl("REQ", appId, slotId);
                }
                if (AdUtils.isNotEmpty(reqReportUrl) && reqReportUrl.contains("REQ")) {
                    String reqString = reqReportUrl + UrlBuilder.buildCommonParams(context, appId, slotId, realPkg)
                            + "&isreturnad=is_return_sub";
                    if (!TextUtils.isEmpty(errMsg)) {
                        reqString = reqString + "&reason=" + errMsg;
                    }
                    // Only errCode 0 with dspInfo set adds the slot and frequency JSON; either
                    // part is omitted when its conversion returns null.
                    if (errCode == 0) {
                        // 拉取dsp列表成功，补充slot信息和频次信息上报
                        if (dspInfo != null) {
                            String ads = DefaultAdConfigManager.toSourceJsonWithApi(dspInfo);
                            if (ads != null) {
                                reqString = reqString + "&dspslots=" + ads;
                            }
                            String frequency = DefaultAdConfigManager.toSourceJson(dspInfo);
                            if (frequency != null) {
                                reqString = reqString + "&frequencyslot=" + frequency;
                            }
                        }
                    }
                    AdUtils.fetchUrlLogged("REQ", reqString + "&type=" + errCode + "&sdksearchid=" + sdkSearchId + "&sdk_ver=" + getSDKVersion() + "&criteriaId=" + criteriaId);
                }
            }
        });
    }

    /**
     * 通知广告请求失败并清空监听
     *
     * @param msg 失败信息
     */
    public void noticeEnd(final String msg) {
        // Posted to the main thread. Only one listener is told: adViewListener if set, otherwise
        // the reward listener. A banner whose controller exists is also released and gets
        // onAdDismissed("").
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adViewListener != null) {
                        adViewListener.onAdFailed(msg);
                        if (adSize == 20151018) {
                            if (bannerAd != null) {
                                bannerAd.release();
                                adViewListener.onAdDismissed("");
                            }
                        }
                    } else if (rewardVideoListener != null) {
                        rewardVideoListener.onAdFailed(msg);
                    }

                    // Both listeners are cleared so a repeated noticeEnd is silent; this also lets
                    // setListener accept a new listener later.
                    adViewListener = null;
                    rewardVideoListener = null;
                } catch (Exception e) {
                    Log.e(e);
                }
            }
        });

    }

    /**
     * 暂停(对banner和开屏广告有效)
     */
    public void onPause() {
        // Only the banner and splash types forward the pause; the other types ignore it, and
        // onResume follows the same rule.
        switch (adSize) {
            case 20151018:
                if (bannerAd != null) {
                    bannerAd.pause();
                }
                break;
            case 20151019:
                if (splashAd != null) {
                    splashAd.pause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 恢复(对banner和开屏广告有效)
     */
    public void onResume() {
        switch (adSize) {
            case 20151018:
                if (bannerAd != null) {
                    bannerAd.resume();
                }
                break;
            case 20151019:
                if (splashAd != null) {
                    splashAd.resume();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 销毁对象，各种广告释放需要调用此方法
     */
    public void onDestroyAd() {
        // The flag is cleared first, so a config callback that later reaches showCurrentAd records
        // STOP_REQUESTAD and ends. The pending timeout is then removed. Only the controller of
        // this instance's type is released, and its field is set to null; the listeners are not
        // cleared here.
        isRequesting.set(false);
        isDestroyed = true;
        handler.removeCallbacksAndMessages(null);
        switch (adSize) {
            case 20151018:
                if (bannerAd != null) {
                    // A banner is released before it is destroyed, the same order noticeEnd uses
                    // before dismissing.
                    bannerAd.release();
                    bannerAd.destroy();
                    bannerAd = null;
                }
                break;
            case 20151019:
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                break;
            case 20151020:
            case 20151022:
                if (interstialAd != null) {
                    interstialAd.destroy();
                    interstialAd = null;
                }
                break;
            case 20151021:
                if (rewardVideoAd != null) {
                    rewardVideoAd.destroy();
                    rewardVideoAd = null;
                }
                break;
            case 20151023:
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.clearAd();
                    fullScreenVideoAd = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示插屏广告
     */
    public void showInterstialAd() {
        if (adSize == 20151020 || adSize == 20151022) {
            interstialShowType = 1;
            if (interstialAd != null) {
                interstialAd.show();
            }
        } else {
            Log.e("other type can't show()");
        }
    }

    public void showInterstialAdByPopup() {
        if (adSize == 20151020 || adSize == 20151022) {
            interstialShowType = 2;
            if (interstialAd != null) {
                interstialAd.showByPopup();
            }
        } else {
            Log.e("other type can't show()");
        }
    }

    /**
     * 展示激励视频广告
     */
    public void showRewardVideoAd() {
        // The error is logged both for the wrong type and for a reward type whose controller does
        // not exist yet.
        if (adSize == 20151021) {
            if (rewardVideoAd != null) {
                rewardVideoAd.show();
                return;
            }
        }
        Log.e("only AdConfig.AD_TYPE_REWARDVIDEO can use this");
    }

    /**
     * 显示TT的全屏视频广告
     */
    public void showFullScreenVideoAd() {
        // Other types, or a missing full-screen controller, are ignored without a log.
        if (adSize == 20151023) {
            if (fullScreenVideoAd != null) {
                fullScreenVideoAd.showAd();
            }
        }
    }

    /**
     * 定时刷新banner广告对象，立即更新banner广告
     */
    public void refreshBannerNow() {
        // A refresh needs the banner type, an existing controller, and a request that has not been
        // stopped.
        if (adSize == 20151018) {
            if (bannerAd != null && isRequesting.get()) {
                bannerAd.refresh();
            } else {
                Log.e("banner广告对象不可用。");
            }
        } else {
            Log.e("仅AdConfig.AD_TYPE_BANNER 广告类型使用");
        }
    }

    /**
     * 当前dsp失败后，移除该dsp并请求下一个
     *
     * @param msg 失败信息
     */
    public void requestNextDsp(String msg) {
        // Example: with adItems [A, B, C] and A in flight, A's record gets msg, A is removed, and
        // B is tried. When C fails the list is empty, so the request is stopped, reported as
        // failed, and the listener gets C's message. Nothing is removed when currentAdItem is null
        // or no longer in the list; the head is then tried again.
        if (pendingMonitor != null) {
            pendingMonitor.setResult(msg);
            if (monitorList == null) {
                monitorList = new ArrayList<>();
            }
            monitorList.add(pendingMonitor);
            pendingMonitor = null;
        }
        if (adItems != null) {
            if (currentAdItem != null && adItems.contains(currentAdItem)) {
                adItems.remove(currentAdItem);
                currentAdItem = null;
            }
        }
        if (adItems != null && adItems.size() != 0) {
            showCurrentAd();
            return;
        }
        isRequesting.set(false);
        reportRequestResult(false);
        noticeEnd(msg);
    }

    private void showCurrentAd() {
        // Needs a non-empty adItems, since get(0) is called. currentAdItem is set before the
        // checks so that the timeout and stop reports carry this entry.
        final AdConfig.DspAd adItem = adItems.get(0);
        currentAdItem = adItem;
        // 请求超时
        if (isRequestTimeout) {
            String logMsg = "";
            AdInfoHelper.reportEvent(activity, adItem, "AD_REQ_TIMEOUT", null, null);
            sendRealReqMonitor(activity, 1);
            // 已经发生DSP请求
            if (monitorList != null && monitorList.size() != 0) {
                MonitorRecord timeoutMonitor = new MonitorRecord(appId,
                        requestConfig.getSlotId(), "SDK_TIMEOUT", "FenveZoSDK");
                monitorList.add(timeoutMonitor);
                reportRequestResult(false);
            } else {
                // 尚未有dsp请求发生(配置阶段就已经超时)
                monitorList = new ArrayList<>();
                MonitorRecord timeoutMonitor = new MonitorRecord(appId,
                        requestConfig.getSlotId(), "合并接口调用超时", "FenveZoSDK");
                monitorList.add(timeoutMonitor);
                // 预配置，仅在开屏时生效
                if (splashConfig != null) {
                    // With a cached splash config, the detail is the time elapsed since the
                    // request started.
                    long adStartDuration = System.currentTimeMillis() - requestStartTime;
                    logMsg = adStartDuration + "";
                } else {
                    long timeoutDuration = -1;
                    // Example: configHttpDuration 800 and dspInfoStartTime 1200 ms ago give
                    // "800,1200"; if the HTTP duration is still -1, the result is ",1200".
                    if (configHttpDuration != -1) {
                        timeoutDuration = configHttpDuration;
                        logMsg = timeoutDuration + "";
                    }
                    if (dspInfoStartTime != -1) {
                        timeoutDuration = System.currentTimeMillis() - dspInfoStartTime;
                        logMsg += "," + timeoutDuration;
                    }
                }
                reportRequestResultDetail(false, logMsg, "");
            }
            noticeEnd("请求超时");
            return;
        } else if (!isRequesting.get()) {
            // 停止请求广告
            MonitorRecord stopMonitor = new MonitorRecord(appId,
                    requestConfig.getSlotId(), "STOP_REQUESTAD," + "isAdDestroyed: "
                    + isDestroyed, "FenveZoSDK");
            if (monitorList == null) {
                monitorList = new ArrayList<>();
            }
            monitorList.add(stopMonitor);
            reportRequestResult(false);
            noticeEnd("请求被中断");
            return;
        } else {
            // Opens the record for this attempt with an empty result; the channel field gets the
            // DSP's source code as text.
            pendingMonitor = new MonitorRecord(adItem.getAppId(), adItem.getSlotId(), "", adItem.getAdSourceCode() + "");// 第三方sdk广告请求
        }

        NetworkPriorityHelper.getInstance(activity).recordPriority(adItem.getAdSource(), adItem.getAppId(), adItem.getWifiPriority(), adItem.getNoWifiPriority());// 记录DSP不同网络优先级

        if (firstAdRequestTime == null) {
            firstAdRequestTime = System.currentTimeMillis();
        }

        // A per-DSP override written into the shared requestConfig, so it stays in place for later
        // attempts that do not set their own.
        if (adItem.getReturnable() != null) {
            requestConfig.setShowDownloadConfirmDialog(adItem.getReturnable());
        }

        // Each case destroys the previous controller of its type before creating the next one.
        // Only the reward and full-screen cases call load() here.
        switch (adSize) {
            case 20151018:
                if (bannerAd != null) {
                    // Clears the old banner's views from this layout before its controller is
                    // destroyed.
                    removeAllViews();
                    bannerAd.destroy();
                }
                if (isAttached) {
                    bannerAd = new BannerAdController(activity, this,
                            requestConfig, adItem, requestConfig.isFloatWindowAd(), adSize, requestConfig.getWidthDp(), requestConfig.getHeightDp(), requestConfig.getBannerInterval(), realPkg);
                } else {// 未附加到窗口时，延后到onAttachedToWindow中创建
                    pendingBannerCreate = true;
                }
                break;
            case 20151019:
                if (splashAd != null) {
                    splashAd.destroy();
                }
                // mSplashRootContainer is null when no splash container was set.
                splashAd = new SplashAdController(activity, this, requestConfig, adItem, mSplashRootContainer, requestConfig.getWidthPX(), requestConfig.getHeightPX(), realPkg);
                break;
            case 20151020:
            case 20151022:
                if (interstialAd != null) {
                    interstialAd.destroy();
                }
                interstialAd = new InterstitialAdController(activity, this,
                        requestConfig, adItem, requestConfig.getWidthDp(), requestConfig.getHeightDp(), realPkg);
                break;
            case 20151021:
                if (rewardVideoAd != null) {
                    rewardVideoAd.destroy();
                }
                rewardVideoAd = new RewardVideoAdController(activity, this,
                        requestConfig, adItem, requestConfig.getWidthPX(), requestConfig.getHeightPX(), realPkg);
                rewardVideoAd.load();
                break;
            case 20151023:
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.clearAd();
                }
                fullScreenVideoAd = new TouTiaoFullScreenVideoAdapter(activity, this, requestConfig, adItem);
                fullScreenVideoAd.load();
                break;
            default:
                break;
        }
    }

    /**
     * Run once per accepted listener. It checks appId, prepares the splash root, arms the timeout
     * (all types except banner), then picks the config source. The timeout only sets flags; the
     * chain acts on them the next time showCurrentAd runs.
     */
    public void prepareAd() {
        // 记录开始请求广告时间
        requestStartTime = System.currentTimeMillis();

        // 检查预置参数
        if (!AdUtils.isNotEmpty(appId)) {
            noticeEnd("error：应用ID为空");
            return;
        }

        // Types other than splash add no view here even if a container was set, because
        // initSplashViewIfNecessary returns false for them.
        if (requestConfig.getSplashContainer() != null) {
            initSplashViewIfNecessary();
        }

        // 已停止请求时不再继续
        if (!isRequesting.get()) {
            return;
        }

        // The banner type never gets an overall timeout, so only an empty list or a stop ends its
        // chain.
        if (adSize != 20151018) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    isRequesting.set(false);
                    isRequestTimeout = true;
                }
            }, requestConfig.getRequestTimeout());
        }

        // 预配置耗时
        preConfigDuration = System.currentTimeMillis() - requestStartTime;
        // 加载预配置读本地缓存
        if (adSize == 20151019) {
            // splash_status 0 or 1 goes straight to the cached config. Otherwise the splashConfig
            // key decides: -1 fetches the channel config, 0 uses the slot config, and 1 uses the
            // cached config. Example: on a first run the key is missing (-1), so a fetch happens;
            // a non-null reply stores 1, so the next splash request skips the fetch.
            splashConfig = DefaultAdConfigManager.getInstance(activity).getDefaultSplash(appId, slotId, requestConfig);
            final SharedPreferences sp = activity.getSharedPreferences("fenvezo.sdk.defconfig", Activity.MODE_PRIVATE);
            int status = sp.getInt("splash_status", -1);
            if (status == 1 || status == 0) {
                //预加载有缓存数据（渠道配置）
                requestWithCachedConfig();
                return;
            }
            //获取渠道配置
            status = sp.getInt("splashConfig", -1);
            if (status == -1) {
                splashConfigStartTime = System.currentTimeMillis();
                AdUtils.requestSplashConfigAsync(activity, appId, slotId, new SplashConfigInfoBackListener() {
                    @Override
                    public void onError(String msg) {
                        Log.i("<GET_SPLASH_CONFIG_ERROR>:" + msg);
                        // An error stores -1, so the next splash request fetches again. commit()
                        // writes synchronously before the request continues.
                        sp.edit().putInt("splashConfig", -1).commit();
                        getAdSlotConfigAndRequestAd();
                        long duration = System.currentTimeMillis() - splashConfigStartTime;
                        HashMap<String, String> requestResult = AdInfoHelper.buildResultMap(duration + "", AdConstants.FAILURE, msg, "0");
                        AdInfoHelper.reportEvent(activity, currentAdItem, "AD_SPLASH_CONFIG_RESPONSE", requestResult, null);
                    }

                    @Override
                    public void onInfoBack(JSONObject jsonObject) {
                        // 需要缓存到渠道配置prefrence
                        if (jsonObject == null) {
                            Log.i("<GET_SPLASH_CONFIG>:");
                            // An empty reply stores 0, so later splash requests go straight to the
                            // slot config.
                            sp.edit().putInt("splashConfig", 0).commit();
                            getAdSlotConfigAndRequestAd();
                            long duration = System.currentTimeMillis() - splashConfigStartTime;
                            HashMap<String, String> requestResult = AdInfoHelper.buildResultMap(duration + "", AdConstants.SUCCESS, "返回的广告数量为空", "0");
                            AdInfoHelper.reportEvent(activity, currentAdItem, "AD_SPLASH_CONFIG_RESPONSE", requestResult, null);
                        } else {
                            Log.i("<GET_SPLASH_CONFIG>:" + jsonObject.toString());
                            sp.edit().putInt("splashConfig", 1).commit();
                            // The reply is cached before splashConfig is reloaded, so
                            // requestWithCachedConfig sees the new data.
                            DefaultAdConfigManager.getInstance(activity).cacheChannelConfig(jsonObject);
                            splashConfig = DefaultAdConfigManager.getInstance(activity).getDefaultSplash(appId, slotId, requestConfig);
                            requestWithCachedConfig();
                            long duration = System.currentTimeMillis() - splashConfigStartTime;
                            HashMap<String, String> requestResult = AdInfoHelper.buildResultMap(duration + "", AdConstants.SUCCESS, "", "1");
                            AdInfoHelper.reportEvent(activity, currentAdItem, "AD_SPLASH_CONFIG_RESPONSE", requestResult, null);
                        }
                    }
                });
                return;
            } else if (status == 0) {
                //聚合配置拉取广告
                getAdSlotConfigAndRequestAd();
                return;
            } else if (status == 1) {
                //渠道配置拉取广告
                requestWithCachedConfig();
                return;
            }
        }
        //聚合配置拉取广告
        getAdSlotConfigAndRequestAd();
    }

    /**
     * 获取广告位配置并更新本地缓存
     */
    private void getAndUpdateAdSlotConfig() {
        // Refresh only: it fetches the slot config and saves it, along with this request's
        // timings, as the cached config for later splash requests, without touching adItems or the
        // listeners. It runs alongside a chain that is already using the cache, and it overwrites
        // the shared timing fields that the reports read.
        dspInfoStartTime = System.currentTimeMillis();
        AdUtils.requestDspInfoAsync(activity, appId, slotId, requestConfig.getRealPkg(), new DspInfoBack() {
            @Override
            public void onDspInfosBack(AdConfig adConfig, long costTime, int dspCode) {
                configHttpDuration = costTime;
                configGetDuration = System.currentTimeMillis() - dspInfoStartTime;
                //区别于普通流程，获取到数据需要更新本地配置
                Map<String, String> successMap = new HashMap<>();
                successMap.put("duration", costTime + "");
                successMap.put("len", (adConfig.getAdItems() == null ? -1 : adConfig.getAdItems().size()) + "");
                successMap.put("success", AdConstants.SUCCESS);
                AdInfoHelper.logAdRequest(activity, "AD_REQUEST", appId, slotId, adConfig.getSearchId(), adConfig.getCriteriaId(), dspCode, requestConfig.getRealPkg(), successMap);
                ArrayList<AdConfig.DspAd> newItems = adConfig.getAdItems();
                // An empty item list is reported as a config error and not saved, so the previous
                // cached config remains.
                if (newItems == null || newItems.size() == 0) {
                    reportConfigError(adConfig.getSearchId(), adConfig.getCriteriaId(), dspCode, "SDK httpGetDspInfo back error");
                    return;
                }
                DefaultSplashConfig config = new DefaultSplashConfig(adConfig, requestStartTime, preConfigDuration, dspInfoStartTime, configHttpDuration, configGetDuration);
                DefaultAdConfigManager.getInstance(activity).saveDefaultConfig(config);
            }

            @Override
            public void onError(String error, String sdkSearchId, int criteriaId, int dspCode, long costTime) {
                configHttpDuration = costTime;
                configGetDuration = System.currentTimeMillis() - dspInfoStartTime;
                //区别于普通流程，获取失败时清空本地配置
                DefaultAdConfigManager.getInstance(activity).saveDefaultConfig(null);
                reportConfigError(sdkSearchId, criteriaId, dspCode, error);
                Map<String, String> errorMap = new HashMap<>();
                errorMap.put("duration", costTime + "");
                errorMap.put("success", AdConstants.FAILURE);
                errorMap.put("err_msg", error);
                AdInfoHelper.logAdRequest(activity, "AD_REQUEST", appId, slotId, sdkSearchId, criteriaId, dspCode, requestConfig.getRealPkg(), errorMap);
            }
        });
    }

    /**
     * 获取广告位配置并请求广告
     */
    private void getAdSlotConfigAndRequestAd() {
        // The normal path: the response's identifiers and list are stored before logging, so the
        // logs and later reports carry them. A non-empty list starts the chain; an empty list or
        // an error stops and ends the request.
        dspInfoStartTime = System.currentTimeMillis();
        AdUtils.requestDspInfoAsync(activity, appId, slotId, requestConfig.getRealPkg(), new DspInfoBack() {
            @Override
            public void onDspInfosBack(AdConfig adConfig, long costTime, int dspCode) {
                // Marks when the config returned; the reports use it for configendfreqdiff when no
                // cached config was used.
                freqStartTime = System.currentTimeMillis();
                configHttpDuration = costTime;
                configGetDuration = System.currentTimeMillis() - dspInfoStartTime;
                AdView.this.dspCode = dspCode;
                criteriaId = adConfig.getCriteriaId();
                sdkSearchId = adConfig.getSearchId();
                adItems = adConfig.getAdItems();
                Map<String, String> successMap = new HashMap<>();
                successMap.put("duration", costTime + "");
                successMap.put("len", (adItems == null ? -1 : adItems.size()) + "");
                successMap.put("success", AdConstants.SUCCESS);
                AdInfoHelper.logAdRequest(activity, "AD_REQUEST", appId, slotId, sdkSearchId, criteriaId, dspCode, requestConfig.getRealPkg(), successMap);
                if (adItems != null && adItems.size() != 0) {
                    // Controllers build views, so the first attempt is posted to the main thread.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showCurrentAd();
                        }
                    });
                    return;
                }
                isRequesting.set(false);
                reportRequestResultWithError(false, "SDK httpGetDspInfo back error");
                noticeEnd("SDK error");
            }

            @Override
            public void onError(String error, String sdkSearchId, int criteriaId, int dspCode, long costTime) {
                // The failure report is sent before noticeEnd clears the listeners, and the
                // request log follows.
                configHttpDuration = costTime;
                configGetDuration = System.currentTimeMillis() - dspInfoStartTime;
                AdView.this.dspCode = dspCode;
                AdView.this.criteriaId = criteriaId;
                AdView.this.sdkSearchId = sdkSearchId;
                reportRequestResultWithError(false, error);
                isRequesting.set(false);
                noticeEnd(error);
                Map<String, String> errorMap = new HashMap<>();
                errorMap.put("duration", costTime + "");
                errorMap.put("success", AdConstants.FAILURE);
                errorMap.put("err_msg", error);
                AdInfoHelper.logAdRequest(activity, "AD_REQUEST", appId, slotId, sdkSearchId, criteriaId, dspCode, requestConfig.getRealPkg(), errorMap);
            }
        });
    }

    //通过本地缓存的配置数据请求广告
    private void requestWithCachedConfig() {
        // Without a cached config this falls back to the network path. configEndTime is set only
        // once, and its presence switches the reports to the cached-config timing parameters.
        if (splashConfig == null) {
            getAdSlotConfigAndRequestAd();
            return;
        }
        if (configEndTime == null) {
            configEndTime = System.currentTimeMillis();
        }
        AdConfig adConfig = splashConfig.adConfig;
        // 加载数据到内存
        if (adConfig != null && adConfig.getAdItems() != null && !adConfig.getAdItems().isEmpty()) {
            dspCode = adConfig.getAdStyle();
            criteriaId = adConfig.getCriteriaId();
            sdkSearchId = adConfig.getSearchId();
            adItems = adConfig.getAdItems();
            // 更新缓存
            getAndUpdateAdSlotConfig();
            // 上报缓存配置
            if (splashConfig.needReport) {
                dspInfo = adConfig;
                // errCode 0 here carries the cached config's slot and frequency data in the REQ
                // report.
                sendRealReqMonitor(activity, 0);
            }
            // 请求第一个dsp广告
            showCurrentAd();
        } else {
            // An empty cached list ends the request, yet the refresh still runs, so a later
            // request may find items.
            noticeEnd("无可用dsp广告位");
            // 重新获取配置以更新缓存
            getAndUpdateAdSlotConfig();
        }
    }

    /**
     * Reports a config failure on the RES URL with isreturnad=false and an empty route, using the
     * live timing fields. Unlike reportRequestResultDetail, it builds and checks the URL on the
     * caller's thread and returns early when it is unusable. The result log is written only after
     * that check.
     */
    public void reportConfigError(final String searchId, final int criteriaId, final int dspCode, final String errorMsg) {
        // isReturn false
        if (!AdUtils.isNotEmpty(resReportUrl)) {
            resReportUrl = UrlBuilder.buildReportUrl("RES",
                    appId, slotId);
        }
        if (!AdUtils.isNotEmpty(resReportUrl) || !resReportUrl.contains("RES")) {
            return;
        }
        Log.i("sendRealResMonitor-----isReturn= false,getDspErrorMsg= " + errorMsg
                + ",url= " + resReportUrl);
        ThreadUtils.runOnBackground(new Runnable() {
            public void run() {
                String resString = resReportUrl
                        + UrlBuilder.buildCommonParams(activity, appId,
                        slotId, realPkg) + "&isreturnad=false&route=";
                if (!TextUtils.isEmpty(errorMsg)) {
                    resString = resString + "&strategyLinkError="
                            + errorMsg;
                }
                resString = resString
                        + "&sdksearchid=" + searchId
                        + "&sdk_ver=" + getSDKVersion()// 带上sdk版本
                        + "&criteriaId=" + criteriaId
                        + "&dspCode=" + dspCode
                        + "&calladstart=" + (requestStartTime == -1 ? "" : requestStartTime)// 0.1. 拉取广告请求开始时间
                        + "&preconfigtime=" + (preConfigDuration == -1 ? "" : preConfigDuration)
                        + "&configstart=" + (dspInfoStartTime == -1 ? "" : dspInfoStartTime)// 1.1. 发送dsp请求的拉取广告请求开始时间
                        + "&confighttptime=" + (configHttpDuration == -1 ? "" : configHttpDuration)// 1.3 dsp数据返回时间
                        + "&configgettime=" + (configGetDuration == -1 ? "" : configGetDuration);
                AdUtils.fetchUrlLogged("RES", resString);
            }
        });


        Map<String, String> failMap = new HashMap<>();
        if (AdUtils.isNotEmpty(errorMsg)) {
            failMap.put("config_error", errorMsg);
        }
        JSONArray monitorJSONArray = null;
        if (monitorList != null && !monitorList.isEmpty()) {
            monitorJSONArray = new JSONArray();
            // A record whose JSON fails to build is skipped, and the rest are still added.
            for (MonitorRecord record : monitorList) {
                try {
                    JSONObject singleObj = new JSONObject();
                    singleObj.put("third_appid", record.getAppId());
                    singleObj.put("third_slotid", record.getSlotId());
                    singleObj.put("channel", record.getChannel());
                    singleObj.put("result", record.getResult());
                    monitorJSONArray.put(singleObj);
                } catch (Exception e) {
                }
            }
        }
        failMap.put("success", AdConstants.FAILURE);
        AdInfoHelper.logAdResult(activity, currentAdItem, failMap, monitorJSONArray);
    }

    /**
     * Returns true for any type and source.
     */
    public boolean isAdTypeSupportOnAdSource(int adType, AdSource adSource) {
        return true;
    }

    /**
     * Keeps Handler's default handling; here it only runs the posted timeout Runnable. Being a
     * static nested class, it holds no reference to AdView.
     */
    public static class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    }

    /**
     * 设置个性化广告投放，当前支持优量汇和头条的sdk设置个性化投放
     * @param isSwitchOpen true：开启个性化，false：关闭个性化
     */
    public static void enablePersonalizedRecommendAd(boolean isSwitchOpen) {
        // Each library is configured only when its source reports as installed. Throwable is
        // caught, so errors such as missing classes are logged instead of thrown. TTAdSdk receives
        // personal_ads_type as "1" or "0".
        if (AdSource.TOUTIAO.isAdSourceInstalled()) {
            try {
                JSONObject personalAdsExtra = new JSONObject();
                personalAdsExtra.put("name", "personal_ads_type");
                personalAdsExtra.put("value", isSwitchOpen ? "1" : "0");// 0：关闭，1：开启

                JSONArray arr = new JSONArray();
                arr.put(personalAdsExtra);
                TTAdConfig config = new TTAdConfig.Builder().data(arr.toString()).build();
                TTAdSdk.updateAdConfig(config);
            } catch (Throwable e) {
                Log.d(e);
            }
        }

        if (AdSource.GDT.isAdSourceInstalled()) {
            try {
                // For GlobalSetting, the same switch is passed as the privacy-strategy agreement
                // flag.
                GlobalSetting.setAgreePrivacyStrategy(isSwitchOpen);
            } catch (Throwable e) {
                Log.d(e);
            }
        }
    }

    /**
     * 获取其它dsp的请求参数，首次获取后缓存
     */
    private String getAdReqParam() {
        // Only a non-empty result is cached, so an empty answer is fetched again on the next call.
        if (AdUtils.isNotEmpty(adReqParams)) {
            return adReqParams;
        }
        adReqParams = com.fenvezo.union.AdView.getOtherDspReqparams(activity, appId, slotId);
        return adReqParams;
    }

    /**
     * Same lazy URL pattern as the REQ report; when no HOMEQUIT URL can be built, nothing is sent.
     */
    public void reportHomeQuit() {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                if (!AdUtils.isNotEmpty(homeQuitUrl)) {
                    homeQuitUrl = UrlBuilder.buildReportUrl("HOMEQUIT", appId, slotId);
                }
                if (!AdUtils.isNotEmpty(homeQuitUrl)) {
                    return;
                }
                String homeQuitReportUrl = homeQuitUrl + UrlBuilder.buildCommonParams(activity, appId, slotId, realPkg) + "&isreturnad=is_return_sub&sdksearchid=" + sdkSearchId + "&sdk_ver=" + getSDKVersion() + "&criteriaId=" + criteriaId;
                AdUtils.fetchUrlLogged("HOMEQUIT", homeQuitReportUrl);
            }
        });
    }

    public void reportRequestResultWithError(boolean result, String errMsg) {
        reportRequestResultDetail(result, "", errMsg);
    }

    public void reportRequestResult(boolean result) {
        reportRequestResultDetail(result, "", "");
    }

    /**
     * On success, the in-flight record is stored with "success"; on failure it stays pending. The
     * URL is built and sent on a background thread, while the result log is written at once on the
     * caller's thread. Both read monitorList.
     */
    public void reportRequestResultDetail(final boolean result, final String configTimeout, final String configLinkError) {
        if (result && pendingMonitor != null) {
            pendingMonitor.setResult("success");
            if (monitorList == null) {
                monitorList = new ArrayList<MonitorRecord>();
            }
            monitorList.add(pendingMonitor);
            pendingMonitor = null;
        }

        Log.i("sendRealResMonitor-----isReturn= " + result + ",getDspErrorMsg= " + configLinkError
                + ",timeout= " + configTimeout + ",url= " + resReportUrl);

        ThreadUtils.runOnBackground(new Runnable() {
            public void run() {
                if (!AdUtils.isNotEmpty(resReportUrl)) {
                    resReportUrl = UrlBuilder.buildReportUrl("RES",
                            appId, slotId);
                }
                // The route lists the records joined by "__". For example, two records give
                // "[a1_s1_err(3)]__[a2_s2_success(5)]".
                if (AdUtils.isNotEmpty(resReportUrl) && resReportUrl.contains("RES")) {
                    String resString = resReportUrl
                            + UrlBuilder.buildCommonParams(activity, appId,
                            slotId, realPkg) + "&isreturnad=" + result
                            + "&route=";
                    if (monitorList != null) {// 加上http链路监控信息
                        for (int i = 0; i < monitorList.size(); i++) {
                            MonitorRecord record = monitorList.get(i);
                            String content = "[" + record.getAppId() + "_" + record.getSlotId() + "_" + record.getResult() + "(" + record.getChannel() + ")]";
                            resString = resString + content;
                            if (i < monitorList.size() - 1) {
                                resString = resString + "__";
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(configTimeout)) {
                        resString = resString + "&timeout=" + configTimeout;
                    }
                    if (!TextUtils.isEmpty(configLinkError)) {
                        resString = resString + "&strategyLinkError=" + configLinkError;
                    }
                    // Example: initSDK at 1000 and a request at 4500 give initcalladdiff=3500; the
                    // value is empty if initSDK never ran.
                    resString = resString
                            + "&sdksearchid=" + sdkSearchId
                            + "&sdk_ver=" + getSDKVersion()// 带上sdk版本
                            + "&criteriaId=" + criteriaId
                            + "&dspCode=" + dspCode
                            + "&initcalladdiff=" + (initTimeMillis == null ? "" : (requestStartTime - initTimeMillis));
                    // With a cached config: request start to cache use, then cache use to first
                    // attempt. Otherwise: config return to first attempt. The second value is
                    // empty if no attempt started.
                    if (configEndTime != null) {
                        resString += ("&calladlconfenddiff=" + (configEndTime - requestStartTime)
                                + "&lconfendfreqdiff=" + (firstAdRequestTime == null ? "" : (firstAdRequestTime - configEndTime)));
                    } else {
                        resString += ("&configendfreqdiff=" + (firstAdRequestTime == null ? "" : (firstAdRequestTime - freqStartTime)));
                    }

                    // A cached splash config sends the timings stored with it in place of this
                    // request's live ones, and is cleared so any later report falls back to the
                    // live fields.
                    if (splashConfig != null) {
                        resString += ("&calladstart=" + (splashConfig.callAdStart == -1 ? ""
                                : splashConfig.callAdStart)// 0.1. 拉取广告请求开始时间
                                + "&preconfigtime=" + (splashConfig.preConfigTime == -1 ? ""
                                : splashConfig.preConfigTime)
                                + "&configstart=" + (splashConfig.configStart == -1 ? ""
                                : splashConfig.configStart) // 1.1. 发送dsp请求的拉取广告请求开始时间
                                + "&confighttptime=" + (splashConfig.configHttpTime == -1 ? ""
                                : splashConfig.configHttpTime) // 1.3 dsp数据返回时间
                                + "&configgettime=" + (splashConfig.configGetTime == -1 ? ""
                                : splashConfig.configGetTime));
                        splashConfig = null;
                    } else {
                        resString += ("&calladstart=" + (requestStartTime == -1 ? "" : requestStartTime)// 0.1. 拉取广告请求开始时间
                                + "&preconfigtime=" + (preConfigDuration == -1 ? "" : preConfigDuration)
                                + "&configstart=" + (dspInfoStartTime == -1 ? "" : dspInfoStartTime)// 1.1. 发送dsp请求的拉取广告请求开始时间
                                + "&confighttptime=" + (configHttpDuration == -1 ? "" : configHttpDuration)// 1.3 dsp数据返回时间
                                + "&configgettime=" + (configGetDuration == -1 ? "" : configGetDuration)
                        );
                    }
                    AdUtils.fetchUrlLogged("RES", resString);
                }
            }
        });
        // This part runs before the background URL is sent; it logs the timeout or error text only
        // when non-empty.
        Map<String, String> adMonitor = new HashMap<>();
        if (AdUtils.isNotEmpty(configTimeout)) {
            adMonitor.put("config_timeout", configTimeout);
        }
        if (AdUtils.isNotEmpty(configLinkError)) {
            adMonitor.put("config_error", configLinkError);
        }
        JSONArray monitorJSONArray = null;
        if (monitorList != null && !monitorList.isEmpty()) {
            monitorJSONArray = new JSONArray();
            for (MonitorRecord record : monitorList) {
                try {
                    JSONObject singleObj = new JSONObject();
                    singleObj.put("third_appid", record.getAppId());
                    singleObj.put("third_slotid", record.getSlotId());
                    singleObj.put("channel", record.getChannel());
                    singleObj.put("result", record.getResult());
                    monitorJSONArray.put(singleObj);
                } catch (Exception e) {
                }
            }
        }
        // The result code follows the result argument alone, whatever the records contain.
        String successCode = result ? AdConstants.SUCCESS : AdConstants.FAILURE;
        adMonitor.put("success", successCode);
        AdInfoHelper.logAdResult(activity, currentAdItem, adMonitor, monitorJSONArray);
    }

}
