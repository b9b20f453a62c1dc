/*
 * Holds a splash dsp configuration together with the timing marks of the request that produced it,
 * and round-trips both through a JSON string for local caching. toJsonString writes the keys that
 * the JSON constructor reads back, and each timing mark that is absent restores as -1. The app id
 * and slot id are not part of the saved form and must be supplied again on restore.
 */
package com.fenvezo.polyunion.view;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开屏本地缓存配置：dsp配置及保存它那次请求的各阶段耗时（-1 为未记录）
 */
public class DefaultSplashConfig {
    public AdConfig adConfig;
    // 使用缓存配置时补发请求上报
    public boolean needReport = true;
    public long callAdStart = -1;
    public long preConfigTime = -1;
    public long configStart = -1;
    public long configHttpTime = -1;
    public long configGetTime = -1;

    public DefaultSplashConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public DefaultSplashConfig(AdConfig adConfig, long callAdStart, long preConfigTime, long configStart, long configHttpTime, long configGetTime) {
        this.adConfig = adConfig;
        this.callAdStart = callAdStart;
        this.preConfigTime = preConfigTime;
        this.configStart = configStart;
        this.configHttpTime = configHttpTime;
        this.configGetTime = configGetTime;
    }

    /**
     * 由 {@link #toJsonString()} 保存的内容恢复
     */
    public DefaultSplashConfig(JSONObject json, String appId, String slotId) {
        JSONArray dspSlots = null;
        try {
            // The dsp list is saved as a nested JSON string, so it is parsed on its own; if
            // parsing fails dspSlots stays null and is passed to AdConfig as null.
            dspSlots = new JSONArray(json.optString("dspSlots", "[]"));
        } catch (Exception e) {
            Log.e(e);
        }
        // A missing criteriaId restores as -99 and a missing dspCode as 0; the remaining AdConfig
        // arguments get empty strings or null because the saved form does not carry them.
        adConfig = new AdConfig(appId, slotId, json.optString("searchId"), json.optInt("criteriaId", -99),
                json.optInt("dspCode"), "", dspSlots, null, "");
        callAdStart = json.optLong("callAdStart", -1);
        preConfigTime = json.optLong("preConfigTime", -1);
        configStart = json.optLong("configStart", -1);
        configHttpTime = json.optLong("configHttpTime", -1);
        configGetTime = json.optLong("configGetTime", -1);
    }

    /**
     * 只保存第一个dsp（与DefaultAdConfigManager.toSourceJsonWithApi一致）
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("dspSlots", DefaultAdConfigManager.toSourceJsonWithApi(adConfig))
                    .put("searchId", adConfig.getSearchId())
                    .put("criteriaId", adConfig.getCriteriaId())
                    .put("dspCode", adConfig.getAdStyle())
                    .put("callAdStart", callAdStart)
                    .put("preConfigTime", preConfigTime)
                    .put("configStart", configStart)
                    .put("configHttpTime", configHttpTime)
                    .put("configGetTime", configGetTime);
        } catch (Exception e) {
            // An exception here leaves the object partly filled and its string is still returned,
            // so on restore any key that was not written falls back to its default.
            Log.e(e);
        }
        return json.toString();
    }
}
