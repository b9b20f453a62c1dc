/*
 * Parses a server ad response into a configuration that holds up to five ad-source descriptors,
 * each a DspAd bound to its owning config. The constructor walks the dsp list, skips repeated slot
 * ids, looks up per-channel wifi priorities and keeps only the sources that createDspAd accepts.
 * Each DspAd then reports its lifecycle: response, error, show, click and close each send a
 * tracking URL on a background thread. Show, click and close report their event to AdInfoHelper on
 * the calling thread, while response and error report it from the background task. Timestamps
 * recorded by earlier steps feed the time differences sent by later ones, so markRequestStart,
 * reportResponse and reportShow must run in that order for those fields to be filled.
 */
package com.fenvezo.polyunion.bean;

import android.content.Context;

import com.fenvezo.polyunion.util.AdConstants;
import com.fenvezo.polyunion.util.AdInfoHelper;
import com.fenvezo.polyunion.util.AdUtils;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.util.ThreadUtils;
import com.fenvezo.polyunion.util.UrlBuilder;
import com.fenvezo.polyunion.view.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    /**
     * Stays null when the dsp list is null or empty; otherwise it holds the accepted sources in
     * list order.
     */
    private ArrayList<DspAd> adItems;
    private String requestId;
    private int criteriaId;
    private int adStyle;
    private String slotKey;
    private String sdkVersion;
    private String searchId = "";
    private String extraParams = "";

    private int status = 0;

    private JSONObject channelConfig;


    private String extraInfo;


    public String getExtraParams() {
        return extraParams;
    }

    public AdConfig(String requestId, String slotKey, String searchId, int criteriaId, int adStyle, String extraInfo, JSONArray dspList, JSONObject channelConfig, String extraParams) {
        this.requestId = requestId;
        this.slotKey = slotKey;
        this.searchId = searchId;
        this.criteriaId = criteriaId;
        this.adStyle = adStyle;
        this.channelConfig = channelConfig;
        this.extraParams = extraParams;
        this.sdkVersion = AdView.getSDKVersion();
        // A null extra info is stored as an empty string, so getExtraInfo never hands null to the
        // URL builders.
        this.extraInfo = extraInfo != null ? extraInfo : "";

        if (dspList != null && dspList.length() > 0) {
            ArrayList dspAds = new ArrayList();
            List<String> slotIds = new ArrayList();

            for (int i = 0; i < dspList.length(); ++i) {
                JSONObject dspObj = dspList.optJSONObject(i);
                String slotId = dspObj.optString("slotId");
                // A slot id is recorded only after its source is accepted, so a slot that was
                // rejected once can still be tried by a later entry with the same id.
                if (!slotIds.contains(slotId)) {
                    // -1 means there is no priority config for this channel; a channel object that
                    // is present but lacks "wifi" or "no_wifi" yields 0 through optInt.
                    int wifiPriority = -1;
                    int noWifiPriority = -1;
                    if (channelConfig != null) {
                        // The channel config is keyed by the channel code as a string; for
                        // example, channel 34 is looked up under "34".
                        JSONObject channelPriority = channelConfig.optJSONObject(dspObj.optString("channel"));
                        if (channelPriority != null) {
                            wifiPriority = channelPriority.optInt("wifi");
                            noWifiPriority = channelPriority.optInt("no_wifi");
                        }
                    }
                    // Null when the field is absent, which keeps "not stated" apart from an
                    // explicit false.
                    Boolean isReturnable = this.parseSafeCompliant(dspObj);
                    // The optInt defaults apply: style 0 and isApi 0, meaning not an API source;
                    // any nonzero isApi makes the source an API source.
                    DspAd dspAd = this.createDspAd(this, dspObj.optString("appId"), dspObj.optString("slotId"),
                            dspObj.optInt("channel"), dspObj.optInt("style", 0), dspObj.optInt("isApi", 0) != 0, wifiPriority,
                            noWifiPriority, isReturnable);
                    if (dspAd != null) {
                        dspAds.add(dspAd);
                        slotIds.add(slotId);
                        // 最多保留 5 个广告源
                        if (dspAds.size() == 5) {
                            break;
                        }
                    }
                }
            }
            this.adItems = dspAds;
        }
    }

    public JSONObject getChannelConfig() {
        return this.channelConfig;
    }

    private Boolean parseSafeCompliant(JSONObject obj) {
        if(!obj.has("isSafeCompliant")) {
            return null;
        } else {
            return obj.optBoolean("isSafeCompliant");
        }
    }

    public int getCriteriaId() {
        return this.criteriaId;
    }

    public int getAdStyle() {
        return this.adStyle;
    }

    /**
     * May be null; see adItems.
     */
    public ArrayList<DspAd> getAdItems() {
        return this.adItems;
    }

    public String getSearchId() {
        return this.searchId;
    }

    /**
     * An API source is always FENVEZO whatever its channel, but the raw channel code is still
     * stored. HUAWEI is the only source allowed an empty appId. Any rejection returns null, and
     * the caller skips that entry.
     */
    private DspAd createDspAd(AdConfig adConfig, String appId, String slotId, int channel, int styleType, boolean isApi, int wifiPriority, int noWifiPriority, Boolean returnable) {
        AdSource adSource = isApi ? AdSource.FENVEZO : AdSource.getAdSourceByCode(channel);
        // getAdSourceByCode also returns null when the source's SDK is not detected, so
        // uninstalled sources are rejected here as well.
        if (adSource == null) {
            Log.d("Unsupported ad source: " + channel);
            return null;
        } else if (!AdUtils.isNotEmpty(appId) && adSource != AdSource.HUAWEI) {
            Log.d("Invalid dsp appId: " + appId);
            return null;
        } else if (!AdUtils.isNotEmpty(slotId)) {
            Log.d("Invalid dsp slotId: " + slotId);
            return null;
        } else {
            return new DspAd(adConfig, appId, slotId, channel, adSource, styleType, isApi, wifiPriority, noWifiPriority, returnable);
        }
    }

    /**
     * These static accessors let the inner DspAd read the owner's private fields; DspAd passes
     * either its owner or AdConfig.this, which are the same object because createDspAd is only
     * called with this.
     */
    public static String getRequestId(AdConfig adConfig) {
        return adConfig.requestId;
    }

    public static String getSlotKey(AdConfig adConfig) {
        return adConfig.slotKey;
    }

    public static String getExtraInfo(AdConfig adConfig) {
        return adConfig.extraInfo;
    }

    public static String getSdkVersion(AdConfig adConfig) {
        return adConfig.sdkVersion;
    }


    /**
     * One ad source within a config. It keeps its own timestamps and lazily built tracking URLs,
     * and it reads the request id, slot key, search id, criteria and extra info from the owning
     * config, so all sources from one response share those values.
     */
    public class DspAd {
        private AdConfig owner;
        private String appId;
        private String slotId;
        private int adSourceCode;
        private AdSource adSource;
        private int styleType;
        private boolean api;
        private String requestUrl;
        private String viewUrl;
        private String clickUrl;
        private String closeUrl;
        private int errorCode;
        private int wifiPriority;
        private int noWifiPriority;


        // 是否可返回
        private Boolean returnable = true;

        // 请求开始时间
        private long requestStartTime;
        // 创建 Response 时间
        private long responseTime;
        // 展示时间
        private long showTime;

        /**
         * All three timestamps start at 0, meaning not yet recorded; every time difference below
         * checks for 0 and sends a blank or omits the field. returnable takes the parsed value,
         * which may be null, and replaces the field's true default.
         */
        private DspAd(AdConfig adConfig, String appId, String slotId, int adSourceCode, AdSource adSource, int styleType, boolean isApi, int wifiPriority, int noWifiPriority, Boolean canReturn) {
            this.errorCode = 0;
            this.requestStartTime = 0L;
            this.responseTime = 0L;
            this.showTime = 0L;
            this.owner = adConfig;
            this.appId = appId;
            this.slotId = slotId;
            this.adSourceCode = adSourceCode;
            this.adSource = adSource;
            this.styleType = styleType;
            this.api = isApi;
            this.wifiPriority = wifiPriority;
            this.noWifiPriority = noWifiPriority;
            this.returnable = canReturn;
        }

        public String getRequestId() {
            return AdConfig.getRequestId(owner);
        }

        public String getSlotKey() {
            return AdConfig.getSlotKey(owner);
        }

        public int getErrorCode() {
            return this.errorCode;
        }

        public AdSource getAdSource() {
            return this.adSource;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getSlotId() {
            return this.slotId;
        }

        public int getAdSourceCode() {
            return this.adSourceCode;
        }

        /**
         * Criteria, search id, style and extra params come from the owning config, so every source
         * of one response reports the same values.
         */
        public int getCriteriaId() {
            return this.owner.getCriteriaId();
        }

        public String getSearchId() {
            return this.owner.getSearchId();
        }

        public int getAdStyle() {
            return this.owner.getAdStyle();
        }

        public String getExtraParams() {
            return this.owner.getExtraParams();
        }

        public boolean isApi() {
            return this.api;
        }

        public int getStyleType() {
            return this.styleType;
        }

        public String getExtraInfo() {
            return AdConfig.getExtraInfo(AdConfig.this);
        }

        public Boolean getReturnable() {
            return returnable;
        }

        public int getWifiPriority() {
            return this.wifiPriority;
        }

        public int getNoWifiPriority() {
            return this.noWifiPriority;
        }

        /**
         * The base URL is cached after the first non-empty result; an empty base is stored as
         * null, so getBaseUrl is asked again on each later call. The common parameters are
         * appended afresh every time.
         */
        private String buildViewUrl(Context context) {
            if (this.viewUrl == null) {
                String baseUrl = UrlBuilder.getBaseUrl("VIEW", this);
                this.viewUrl = !AdUtils.isNotEmpty(baseUrl) ? null : baseUrl;
            }

            return this.viewUrl != null ? this.viewUrl + UrlBuilder.buildCommonParams(context, getRequestId(), getSlotKey(), this.getExtraInfo()) : null;
        }

        /**
         * Must run before the source request, or req_res_diff, sourcereqstart and resreqdifftime
         * are left blank or omitted.
         */
        public void markRequestStart() {
            this.requestStartTime = System.currentTimeMillis();
        }

        private void sendImpression(Context context) {
            String url = buildViewUrl(context);
            if (!AdUtils.isNotEmpty(url)) {
                return;
            }

            Log.i("channel.setOtherDspAdImpression");
            // resviewdiff is blank unless both the response time and the show time exist; for
            // example, a response at 1000 and a show at 1600 gives 600.
            AdUtils.fetchUrlLogged("VIEW", url
                    + "&isreturnad=" + true
                    + "&errorcode=" + this.getErrorCode()
                    + "&criteriaId=" + owner.getCriteriaId()
                    + "&sdksearchid=" + owner.searchId
                    + "&showadstart=" + System.currentTimeMillis()
                    + "&resviewdiff=" + ((this.responseTime == 0 || this.showTime == 0) ? "" : this.showTime - this.responseTime)
                    + "&sdk_ver=" + AdConfig.getSdkVersion(AdConfig.this));
        }

        /**
         * Caches the CLICK base URL the same way buildViewUrl caches the VIEW one.
         */
        private String buildClickUrl(Context context) {
            if (this.clickUrl == null) {
                String baseUrl = UrlBuilder.getBaseUrl("CLICK", this);
                this.clickUrl = !AdUtils.isNotEmpty(baseUrl) ? null : baseUrl;
            }

            return this.clickUrl != null ? this.clickUrl + UrlBuilder.buildCommonParams(context, getRequestId(), getSlotKey(), this.getExtraInfo()) : null;
        }

        /**
         * The click tracking URL goes out on a background thread, while the event report runs on
         * the calling thread.
         */
        public void reportClick(final Context context, JSONObject reportRule) {
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    sendClick(context);
                }
            });

            // With no recorded show, diffTime is -1 and map stays null, so the event carries no
            // extra fields.
            long diffTime = this.showTime == 0 ? -1 : System.currentTimeMillis() - this.showTime;
            Map<String, String> map = null;
            if (diffTime > 0) {
                map = new HashMap<>();
                map.put("show_click_diff", diffTime + "");
            }
            AdInfoHelper.reportEvent(context, this, "AD_CLICK", map, reportRule);
        }

        /**
         * Public, so a caller can send only the click URL, on its own thread, without the AD_CLICK
         * event.
         */
        public void sendClick(final Context context) {
            String url = buildClickUrl(context);
            if (!AdUtils.isNotEmpty(url)) {
                return;
            }

            Log.i("channel.setOtherDspAdClick");
            AdUtils.fetchUrlLogged("CLICK", url
                    + "&isreturnad=" + true
                    + "&errorcode=" + this.getErrorCode()
                    + "&criteriaId=" + owner.getCriteriaId()
                    + "&sdksearchid=" + owner.searchId
                    + "&showclickdiff=" + (this.showTime == 0 ? "" : System.currentTimeMillis() - this.showTime)
                    + "&sdk_ver=" + AdConfig.getSdkVersion(AdConfig.this));
        }

        /**
         * Caches the CLOSE base URL the same way buildViewUrl caches the VIEW one.
         */
        private String buildCloseUrl(Context context) {
            if (this.closeUrl == null) {
                String baseUrl = UrlBuilder.getBaseUrl("CLOSE", this);
                this.closeUrl = !AdUtils.isNotEmpty(baseUrl) ? null : baseUrl;
            }

            return this.closeUrl != null ? this.closeUrl + UrlBuilder.buildCommonParams(context, getRequestId(), getSlotKey(), this.getExtraInfo()) : null;
        }

        public void reportShow(final Context context, JSONObject reportRule) {
            // Only the first show sets the time, so repeated calls keep the original show moment
            // for the later click and close differences.
            if (this.showTime == 0L) {
                this.showTime = System.currentTimeMillis();
            }

            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    sendImpression(context);
                }
            });
            AdInfoHelper.reportEvent(context, this, "AD_SHOW", null, reportRule);
        }

        public void reportResponse(final Context context, JSONObject reportRule, final String reason) {
            // Set before the background task starts, so a show reported right after the response
            // can already compute resviewdiff.
            this.responseTime = System.currentTimeMillis();

            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // An empty error code makes the sdkerror parameter read "success".
                    notifyReturnAd(context, true, "", reason);
                    Map<String, String> map = new HashMap<>();
                    // req_res_diff needs markRequestStart to have run; without it the map carries
                    // only the success flag.
                    String diffTimeStr = requestStartTime == 0 ? null : String.valueOf(System.currentTimeMillis() - requestStartTime);
                    if (diffTimeStr != null) {
                        map.put("req_res_diff", diffTimeStr);
                    }
                    map.put("success", AdConstants.YES);
                    AdInfoHelper.reportEvent(context, DspAd.this, "AD_SOURCE_RESPONSE", map, reportRule);
                }
            });
        }

        public void reportError(final Context context, final String errorCode, final String errorMsg, final String reason) {
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // Here the reason fills the error-code slot, so it is sent as sdkerror and the
                    // reason parameter is empty; with an empty reason, sdkerror reads "success".
                    notifyReturnAd(context, false, reason, "");
                    Map<String, String> map = new HashMap();
                    // A null code or message is left out of the map rather than sent.
                    if (errorCode != null) {
                        map.put("err_code", errorCode);
                    }

                    if (errorMsg != null) {
                        map.put("err_msg", errorMsg);
                    }

                    String time = requestStartTime == 0 ? null : String.valueOf(System.currentTimeMillis() - requestStartTime);
                    if (time != null) {
                        map.put("req_res_diff", time);
                    }

                    map.put("success", AdConstants.NO);
                    // Unlike the response path, this event is reported with no report rule.
                    AdInfoHelper.reportEvent(context, DspAd.this, "AD_SOURCE_RESPONSE", map, null);
                }
            });
        }

        /**
         * Caches the ADREQ base URL the same way buildViewUrl caches the VIEW one.
         */
        private String buildRequestUrl(Context context) {
            if (this.requestUrl == null) {
                String baseUrl = UrlBuilder.getBaseUrl("ADREQ", this);
                this.requestUrl = !AdUtils.isNotEmpty(baseUrl) ? null : baseUrl;
            }
            return this.requestUrl != null ? this.requestUrl + UrlBuilder.buildCommonParams(context, getRequestId(), getSlotKey(), this.getExtraInfo()) : null;
        }

        private void notifyReturnAd(Context context, boolean returned, String errorCode, String reason) {
            String url = buildRequestUrl(context);
            if (!AdUtils.isNotEmpty(url)) {
                return;
            }

            Log.i("channel.setOtherDspAdReturned");
            // sourcereqstart and resreqdifftime are blank until markRequestStart runs; for
            // example, a start at 5000 and a response at 5300 gives 300.
            AdUtils.fetchUrlLogged("AREQ", url
                    + "&isreturnad=" + returned
                    + "&reason=" + reason
                    + "&errorcode=" + this.getErrorCode()
                    + "&criteriaId=" + owner.getCriteriaId()
                    + "&sdkerror=" + (AdUtils.isNotEmpty(errorCode) ? errorCode : "success")
                    + "&sdksearchid=" + owner.searchId
                    + "&sourcereqstart=" + (this.requestStartTime == 0 ? "" : this.requestStartTime)
                    + "&resreqdifftime=" + (this.requestStartTime == 0 ? "" : System.currentTimeMillis() - this.requestStartTime)
                    + "&sdk_ver=" + AdConfig.getSdkVersion(AdConfig.this));
        }

        /**
         * Delegates with no dislike reason; isAuto only decides whether the show-to-close time is
         * sent and sets the isauto flag.
         */
        public void sendCloseWithFlag(Context context, JSONObject reportRule, boolean isAuto) {
            this.sendClose(context, reportRule, null, isAuto);
        }

        public void sendClose(final Context context, JSONObject reportRule, String dislike, boolean isAuto) {
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // Sends the close tracking URL off the calling thread.
                    DspAd.this.sendCloseEvent(context, AdConfig.getExtraInfo(AdConfig.this));
                }
            });

            Map<String, String> map = new HashMap<>();
            long diffTime = this.showTime == 0 ? -1 : System.currentTimeMillis() - this.showTime;
            // 自动关闭不上报展示到关闭的时长
            if (!isAuto && diffTime > 0) {
                map.put("show_close_diff", diffTime + "");
            }
            // Only a non-empty dislike reason is added, which is how reportDislike differs from
            // reportClose.
            if (AdUtils.isNotEmpty(dislike)) {
                map.put("dislike", dislike);
            }
            // Sent on every close as either YES or NO.
            map.put("isauto", isAuto ? AdConstants.YES : AdConstants.NO);
            AdInfoHelper.reportEvent(context, this, "AD_CLOSE", map, reportRule);

        }

        public void sendCloseEvent(Context context, String extraInfo) {
            String url = buildCloseUrl(context);
            if (!AdUtils.isNotEmpty(url)) {
                return;
            }

            Log.i("channel.setOtherDspAdClose");
            // isreturnad is a fixed literal here, unlike the boolean that the other trackers send.
            AdUtils.fetchUrlLogged("CLOSE", url
                    + "&isreturnad=is_return_sub"
                    + "&errorcode=" + this.getErrorCode()
                    + "&criteriaId=" + owner.getCriteriaId()
                    + "&sdksearchid=" + owner.searchId
                    + "&showclosediff=" + (this.showTime == 0 ? "" : System.currentTimeMillis() - this.showTime)
                    + "&sdk_ver=" + AdConfig.getSdkVersion(AdConfig.this));
        }

        /**
         * A user close, not an automatic one, so show_close_diff is sent whenever a show time
         * exists.
         */
        public void reportClose(final Context context, JSONObject reportRule) {
            sendClose(context, reportRule, null, false);
        }

        public void reportDislike(final Context context, JSONObject reportRule, String dislikeReason) {
            sendClose(context, reportRule, dislikeReason, false);
        }

    }
}
