/*
 * Builds ad events as JSON and writes them to the log with an "[EVENT]" prefix. event() starts
 * each record from the caller's extra map and adds the event name and a millisecond timestamp.
 * reportEvent and logAdRequest then add slot and DSP identifiers, and logAdResult adds the request
 * route before handing over to reportEvent. A failure while adding fields is logged, and the
 * partly filled event is still written.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;

import com.fenvezo.polyunion.bean.AdConfig;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告事件：组装事件数据并写入sdk日志
 */
public class AdInfoHelper {

    public static void reportEvent(Context context, AdConfig.DspAd dspAd, String event, Map<String, String> extra, JSONObject adInfo) {
        JSONObject data = event(event, extra);
        try {
            if (dspAd != null) {
                // These are added after the extra map, so they replace any keys of the same name
                // that the caller supplied.
                data.put("appid", dspAd.getRequestId()).put("slotid", dspAd.getSlotKey())
                        .put("third_appid", dspAd.getAppId()).put("third_slotid", dspAd.getSlotId())
                        .put("channel", dspAd.getAdSourceCode()).put("sdksearchid", dspAd.getSearchId())
                        .put("criteriaId", dspAd.getCriteriaId());
            }
            // putOpt skips a null adInfo, so events without media info carry no "ad_info" key.
            data.putOpt("ad_info", adInfo);
        } catch (Exception e) {
            Log.e(e);
        }
        Log.i("[EVENT] " + data);
    }

    public static HashMap<String, String> buildResultMap(String duration, String success, String msg, String flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", duration);
        map.put("success", success);
        map.put("err_msg", msg);
        map.put("flag", flag);
        return map;
    }

    public static void logAdRequest(Context context, String event, String appId, String slotId, String searchId, int criteriaId, int dspCode, String realPkg, Map<String, String> extra) {
        JSONObject data = event(event, extra);
        try {
            data.put("appid", appId).put("slotid", slotId).put("sdksearchid", searchId)
                    .put("criteriaId", criteriaId).put("dspCode", dspCode).put("realpkg", realPkg);
        } catch (Exception e) {
            Log.e(e);
        }
        Log.i("[EVENT] " + data);
    }

    public static void logAdResult(Context context, AdConfig.DspAd dspAd, Map<String, String> extra, JSONArray monitors) {
        // The copy leaves the caller's map as it was; extra must not be null here.
        HashMap<String, String> map = new HashMap<>(extra);
        if (monitors != null) {
            map.put("route", monitors.toString());
        }
        reportEvent(context, dspAd, "AD_RESULT", map, null);
    }

    public static JSONObject getAdInfo(TTNativeAd ad) {
        return toJson(ad.getMediaExtraInfo());
    }

    public static JSONObject getAdInfo(TTFullScreenVideoAd ad) {
        return toJson(ad.getMediaExtraInfo());
    }

    private static JSONObject toJson(Map<String, Object> info) {
        // Null media info gives a null result, which reportEvent then leaves out.
        return info == null ? null : new JSONObject(info);
    }

    private static JSONObject event(String event, Map<String, String> extra) {
        JSONObject data = extra == null ? new JSONObject() : new JSONObject(extra);
        try {
            // Written after the extra map, so an "event" or "time" key in extra is replaced.
            data.put("event", event).put("time", System.currentTimeMillis());
        } catch (Exception e) {
            Log.e(e);
        }
        return data;
    }
}
