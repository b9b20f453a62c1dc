/*
 * Supplies a fallback splash ad configuration from three sources checked in order: a one-shot
 * channel config held in memory by cacheChannelConfig, a JSON config stored by saveDefaultConfig,
 * and the request's own default ad source. That last source is limited by a stored quota of 30
 * uses per calendar day and 10 per hour. Each source is used up by getDefaultSplash: the pending
 * config is cleared, and after that check the stored config is overwritten with an empty object on
 * every call. Static helpers turn the first ad item of an AdConfig into a one-element JSON array
 * and build request ids.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.fenvezo.polyunion.bean.AdConfig;
import com.fenvezo.polyunion.bean.AdConfig.DspAd;
import com.fenvezo.polyunion.util.AdUtils;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.util.StringEncoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the fallback splash configuration: a one-shot pending channel config in
 * memory, a cached config in the "fenvezo.sdk.defconfig" preferences, and a daily and hourly quota
 * in "fenvezo.sdk.defconfig.control".
 */
public class DefaultAdConfigManager {

    /**
     * Created lazily under the synchronized getInstance, so there is only one; Context arguments
     * passed on later calls are ignored.
     */
    private static DefaultAdConfigManager instance = null;

    /**
     * Uses the given context only when getApplicationContext returns null.
     */
    private Context appContext;
    /**
     * Set by cacheChannelConfig and cleared by the next getDefaultSplash; a second cache call
     * before that replaces the first.
     */
    private JSONArray pendingConfig;

    /**
     * Both are seeded lazily on the first generateRequestId, one from wall-clock millis and one
     * from elapsed realtime, and then reused.
     */
    private static Random nonceRandom;
    private static Random clockRandom;

    private DefaultAdConfigManager(Context context) {
        Context appContext = context.getApplicationContext();
        this.appContext = appContext != null ? appContext : context;
    }

    public synchronized static DefaultAdConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultAdConfigManager(context);
        }
        return instance;
    }

    /**
     * Only the first ad item is serialized, and errCode is always 0; a null config, no items or a
     * JSON failure give null.
     */
    public static String toSourceJson(AdConfig adConfig) {
        if (adConfig == null) return null;

        ArrayList<DspAd> dspAds = adConfig.getAdItems();
        if (dspAds == null || dspAds.isEmpty()) return null;

        DspAd ad = dspAds.get(0);
        try {
            JSONArray arr = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("appId", ad.getAppId());
            item.put("slotId", ad.getSlotId());
            item.put("channel", ad.getAdSourceCode());
            item.put("style", ad.getStyleType());
            item.put("errCode", 0);
            item.put("isSafeCompliant", ad.getReturnable());
            arr.put(item);
            return arr.toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same output as toSourceJson, except isApi (1 or 0) takes the place of errCode.
     */
    public static String toSourceJsonWithApi(AdConfig adConfig) {
        if (adConfig == null) return null;

        ArrayList<DspAd> dspAds = adConfig.getAdItems();
        if (dspAds == null || dspAds.isEmpty()) return null;

        DspAd ad = dspAds.get(0);
        try {
            JSONArray arr = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("appId", ad.getAppId());
            item.put("slotId", ad.getSlotId());
            item.put("channel", ad.getAdSourceCode());
            item.put("style", ad.getStyleType());
            item.put("isApi", ad.isApi() ? 1 : 0);
            item.put("isSafeCompliant", ad.getReturnable());
            arr.put(item);
            return arr.toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Renames channelAppId, channelSlotId and channelCode to appId, slotId and channel; missing
     * keys become "" or 0 through optString and optInt, and isSafeCompliant is copied only when
     * present.
     */
    public void cacheChannelConfig(JSONObject chnlConfig) {
        pendingConfig = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            item.put("appId", chnlConfig.optString("channelAppId"));
            item.put("slotId", chnlConfig.optString("channelSlotId"));
            item.put("channel", chnlConfig.optInt("channelCode"));
            item.put("style", 0);
            item.put("isApi", 0);
            if (chnlConfig.has("isSafeCompliant")) {
                item.put("isSafeCompliant", chnlConfig.optBoolean("isSafeCompliant"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pendingConfig.put(item);
    }

    /**
     * 缓存默认广告配置
     */
    public void saveDefaultConfig(DefaultSplashConfig defaultSplash) {
        String adConfigStr = null;
        // A null or item-less config stores an empty object, which getDefaultSplash treats as
        // absent, and leaves splash_status as it was; a real config is stored and resets
        // splash_status to 0.
        if (defaultSplash == null || defaultSplash.adConfig == null ||
                defaultSplash.adConfig.getAdItems() == null||defaultSplash.adConfig.getAdItems().isEmpty()) {
            SharedPreferences sp = appContext.getSharedPreferences("fenvezo.sdk.defconfig", Context.MODE_PRIVATE);
            Log.i("saveLocalDefaultAdConfig: empty");
            sp.edit().putString("def_splash_config", new JSONObject().toString()).commit();
            return;
        }

        adConfigStr = defaultSplash.toJsonString();
        Log.i("saveLocalDefaultAdConfig: " + adConfigStr);

        SharedPreferences sp = appContext.getSharedPreferences("fenvezo.sdk.defconfig", Context.MODE_PRIVATE);
        sp.edit().putString("def_splash_config", adConfigStr).commit();
        sp.edit().putInt("splash_status", 0).commit();
    }

    /**
     * 获取缓存默认配置
     */
    public DefaultSplashConfig getDefaultSplash(String appId, String slotId, AdRequestConfig adRequestConfig) {
        SharedPreferences sp = appContext.getSharedPreferences("fenvezo.sdk.defconfig", Context.MODE_PRIVATE);
        JSONObject splashConf = null;
        DefaultSplashConfig defaultSplashConfig = null;
        // The pending config wins and is cleared, so it serves exactly one call; on this path the
        // stored config and the quota are not touched.
        if (pendingConfig != null) {
            String requestId = DefaultAdConfigManager.generateRequestId();
            defaultSplashConfig = new DefaultSplashConfig(new AdConfig(appId, slotId, requestId, -2, 0, "", pendingConfig, null, ""));
            pendingConfig = null;
            return defaultSplashConfig;
        }

        try {
            String splashStr = sp.getString("def_splash_config", null);
            Log.i("getLastSplashAdInfo: " + splashStr);
            splashConf = null != splashStr ? new JSONObject(splashStr) : null;
        } catch (Exception e) {
            // malformed cached config is treated as absent
        }

        try {
            try {
                // An absent key, unparsable text and the empty object left by saveDefaultConfig or
                // the finally block all reach the quota path.
                if (splashConf == null || splashConf.length() == 0) {
                    // The quota is spent before the default source parameters are checked, so
                    // invalid parameters still use one call and return null.
                    if (DefaultAdConfigManager.checkAndConsumeQuota(appContext)) {
                        if (adRequestConfig.isDefAdSourceParamValid()) {
                            JSONObject conf = new JSONObject();
                            conf.put("appId", adRequestConfig.getDefThirdAppId());
                            conf.put("slotId", adRequestConfig.getDefThirdSlotId());
                            conf.put("channel", adRequestConfig.getDefAdSource().getCode());
                            conf.put("style", 0);
                            conf.put("isApi", 0);
                            // Android's JSONObject.put with null removes the key, so this entry
                            // has no isSafeCompliant.
                            conf.put("isSafeCompliant", null);
                            JSONArray chnlConfig = new JSONArray();
                            chnlConfig.put(conf);
                            // splash_status is 1 when the quota path built a config, -1 when the
                            // quota refused, and 0 after a fresh save.
                            sp.edit().putInt("splash_status", 1).commit();
                            String requestId = DefaultAdConfigManager.generateRequestId();
                            defaultSplashConfig = new DefaultSplashConfig(new AdConfig(appId, slotId, requestId, -2, 0, "", chnlConfig, null, ""));
                        }
                    } else {
                        sp.edit().putInt("splash_status", -1).commit();
                    }
                } else {
                    defaultSplashConfig = new DefaultSplashConfig(splashConf, appId, slotId);
                }
            } catch (Exception e) {
                // If the quota path throws, the code retries with the stored JSON, which here may
                // be null or empty.
                defaultSplashConfig = new DefaultSplashConfig(splashConf, appId, slotId);
            }
        } finally {
            // Because of this clear, a saved config serves only one call; apply writes
            // asynchronously.
            sp.edit().putString("def_splash_config", new JSONObject().toString()).apply();
        }
        return defaultSplashConfig;
    }

    /**
     * The result is the 14-digit local timestamp, an underscore, then the encoded hex of the sum
     * of two random longs, the current millis and the Date hash; if the sum overflows it wraps,
     * which only changes the digits.
     */
    public static String generateRequestId() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date currentDate = new Date();
        String formattedDate = dateFormat.format(currentDate);
        if (nonceRandom == null) {
            nonceRandom = new Random(currentTime);
        }
        if (clockRandom == null) {
            clockRandom = new Random(SystemClock.elapsedRealtime());
        }
        long rand1 = nonceRandom.nextLong();
        long rand2 = clockRandom.nextLong();
        long mixVal = (rand1 + 0L + currentTime
                + rand2 + currentDate.hashCode());
        return formattedDate + "_" + StringEncoder.encode(Long.toHexString(mixVal));
    }

    private static boolean checkAndConsumeQuota(Context context) {
        Log.i("isDefaultAdConfigAvailable");
        SharedPreferences sp = context.getSharedPreferences("fenvezo.sdk.defconfig.control", Context.MODE_PRIVATE);
        // total_times holds uses left today, last_hour_times holds uses made in last_hour; the
        // default of 10 never takes effect, because an empty last_hour goes down the new-day
        // branch.
        int totalTimesLeft = sp.getInt("total_times", 0);
        String lastReqHour = sp.getString("last_hour", "");
        int lastHourTimesUsed = sp.getInt("last_hour_times", 10);
        Log.i("totalTimesLeft=" + totalTimesLeft + ", lastReqHour=" + lastReqHour + ", lastHourTimesLeft: " + lastHourTimesUsed);

        String curHour = (new SimpleDateFormat("yyyyMMddHH")).format(new Date());

        // The first 8 characters are yyyyMMdd, so a different date or no stored hour starts a new
        // day.
        boolean diffDay = !AdUtils.isNotEmpty(lastReqHour) || !curHour.regionMatches(0, lastReqHour, 0, 8);
        if (!diffDay) {
            if (totalTimesLeft > 0) {
                // In a new hour of the same day, the hourly count restarts at 1 and one daily use
                // is spent.
                boolean diffHour = !curHour.equals(lastReqHour);
                if (diffHour) {
                    lastReqHour = curHour;
                    lastHourTimesUsed = 1;
                    totalTimesLeft--;
                } else {

                    // For example, with 5 left today and 9 used this hour, the call is allowed and
                    // saved as 10 used and 4 left; the next call in that hour is refused.
                    if (lastHourTimesUsed >= 10) {
                        Log.i("当前小时剩余次数不足");
                        return false;
                    }

                    lastHourTimesUsed++;
                    totalTimesLeft--;
                }
            } else {
                Log.i("当天剩余次数不足");
                return false;
            }
        } else {
            lastReqHour = curHour;
            lastHourTimesUsed = 1;
            // The day's 30 includes this call, so 29 remain.
            totalTimesLeft = 30 - lastHourTimesUsed;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("total_times", totalTimesLeft);
        editor.putInt("last_hour_times", lastHourTimesUsed);
        editor.putString("last_hour", lastReqHour);
        Log.i("totalTimesLeft2: " + totalTimesLeft + ", lastReqHour2: " + lastReqHour + ", lastHourTimesLeft2: " + lastHourTimesUsed);
        // Returns the commit result, so a failed write also refuses the use, even though the
        // counters may be in an unknown state.
        return editor.commit();
    }
}
