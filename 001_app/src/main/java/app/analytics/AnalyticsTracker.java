/*
 * Funnels every usage event of the app into one private helper, which builds a string parameter
 * map and hands it to MobclickAgent under the app context. Each public method fixes an event name
 * and passes its arguments as alternating keys and values. Nothing is sent until init or start has
 * set the started flag and the flag store reports "show_welcome_dialog" as done. initChannel may
 * be called at any time and adds a channel parameter to every later event. All state is static and
 * the class is never instantiated.
 */
package app.analytics;

import com.ixvirex.adocker.ADockerApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import store.flags.FlagStore;

/**
 * The app's usage events, each sent as one analytics event (name = the method's subject, with its
 * arguments as parameters) through Umeng's MobclickAgent, once tracking has started and the user
 * has agreed to the privacy declaration.
 */
public final class AnalyticsTracker {

    /**
     * Set by init or start and never cleared, so once open the gate stays open for the rest of the
     * process.
     */
    private static boolean started;
    /**
     * Null until initChannel runs; while null, events carry no channel parameter.
     */
    private static String channel;

    private AnalyticsTracker() {
    }

    /**
     * Expects keyValues as key, value, key, value, and runs both through String.valueOf, so null
     * becomes "null" and a boolean true becomes "true". A trailing key with no value is skipped:
     * three items give one pair.
     */
    private static void event(String name, Object... keyValues) {
        // Events that arrive before start, or before the welcome dialog is recorded as done, are
        // dropped, not queued.
        if (!started || !FlagStore.isDone("show_welcome_dialog")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        // Put after the caller's pairs, so it replaces any caller key that is also named channel.
        if (channel != null) {
            params.put("channel", channel);
        }
        MobclickAgent.onEvent(ADockerApp.getApp(), name, params);
    }

    /**
     * init and start do the same thing, and either one opens the gate.
     */
    public static void init() {
        started = true;
    }

    public static void start() {
        started = true;
    }

    /**
     * Passing null removes the channel parameter from later events.
     */
    public static void initChannel(String channel) {
        AnalyticsTracker.channel = channel;
    }

    /**
     * The page name is sent as an event parameter; nothing else is done with it here.
     */
    public static void setPageName(String page) {
        event("SetPageName", "page", page);
    }

    /**
     * page and action travel as two parameters of a single event.
     */
    public static void logAppExit(String page, String action) {
        event("LogAppExit", "page", page, "action", action);
    }

    public static void logClick(String name) {
        event("LogClick", "name", name);
    }

    /**
     * Events with no arguments carry only the channel parameter, and only when one is set.
     */
    public static void logHomeTab() {
        event("LogHomeTab");
    }

    public static void logMyTab() {
        event("LogMyTab");
    }

    public static void onCustomerServiceClick() {
        event("OnCustomerServiceClick");
    }

    /**
     * on is reported as the string "true" or "false".
     */
    public static void onFloatWindowSwitched(boolean on) {
        event("OnFloatWindowSwitched", "on", on);
    }

    public static void onGoToLookClick() {
        event("OnGoToLookClick");
    }

    public static void onPraisePageOpen() {
        event("OnPraisePageOpen");
    }

    public static void onReuploadClick() {
        event("OnReuploadClick");
    }

    public static void onUploadClick() {
        event("OnUploadClick");
    }

    public static void onVerifyFailShow() {
        event("OnVerifyFailShow");
    }

    public static void onVerifySuccessShow() {
        event("OnVerifySuccessShow");
    }

    public static void onVerifyingShow() {
        event("OnVerifyingShow");
    }

    /**
     * mode goes through String.valueOf, so its toString decides the reported value.
     */
    public static void onVoiceTypeSelected(Object mode) {
        event("OnVoiceTypeSelected", "mode", mode);
    }

    public static void recordTraderNo(String traderNo) {
        event("RecordTraderNo", "traderNo", traderNo);
    }

    /**
     * userId is reported as its decimal string: 0 becomes "0".
     */
    public static void reportLocationSetting(String packageName, int userId, String address) {
        event("ReportLocationSetting", "packageName", packageName, "userId", userId, "address", address);
    }

    public static void trackAppAction(Object user, String action, Object app) {
        event("TrackAppAction", "user", user, "action", action, "app", app);
    }

    /**
     * count is sent as text, for example 12 becomes "12".
     */
    public static void trackAppCount(int count) {
        event("TrackAppCount", "count", count);
    }

    public static void trackBatchAddApp(String packageName, int count) {
        event("TrackBatchAddApp", "packageName", packageName, "count", count);
    }

    public static void trackBatchAddCount(int count) {
        event("TrackBatchAddCount", "count", count);
    }

    public static void trackBatchMode() {
        event("TrackBatchMode");
    }

    public static void trackBatchUninstall() {
        event("TrackBatchUninstall");
    }

    public static void trackBrandExperience() {
        event("TrackBrandExperience");
    }

    public static void trackBusyInDisguise() {
        event("TrackBusyInDisguise");
    }

    public static void trackCameraDisguise() {
        event("TrackCameraDisguise");
    }

    public static void trackCleanup() {
        event("TrackCleanup");
    }

    public static void trackClick(String page) {
        event("TrackClick", "page", page);
    }

    public static void trackCodeExpired(String phone) {
        event("TrackCodeExpired", "phone", phone);
    }

    public static void trackCodeInUse(String phone) {
        event("TrackCodeInUse", "phone", phone);
    }

    public static void trackDeleteStart(String packageName, int userId) {
        event("TrackDeleteStart", "packageName", packageName, "userId", userId);
    }

    /**
     * The caller's string becomes the event name itself, with no parameters beyond channel.
     */
    public static void trackEvent(String name) {
        event(name);
    }

    /**
     * Here name is the event name rather than a parameter, and only user and app are sent with it.
     */
    public static void trackEvent(Object user, String name, Object app) {
        event(name, "user", user, "app", app);
    }

    public static void trackFeatureAccess(Object user, String feature) {
        event("TrackFeatureAccess", "user", user, "feature", feature);
    }

    public static void trackFlashClean() {
        event("TrackFlashClean");
    }

    public static void trackFunctionClick(String function) {
        event("TrackFunctionClick", "function", function);
    }

    public static void trackInstallStart(String name, String packageName, int userId) {
        event("TrackInstallStart", "name", name, "packageName", packageName, "userId", userId);
    }

    public static void trackLocationAdjust() {
        event("TrackLocationAdjust");
    }

    public static void trackLockClick() {
        event("TrackLockClick");
    }

    public static void trackLoginSuccess(String phone) {
        event("TrackLoginSuccess", "phone", phone);
    }

    public static void trackLogin(String phone) {
        event("TrackLogin", "phone", phone);
    }

    public static void trackLogout() {
        event("TrackLogout");
    }

    public static void trackLonAndLatSet() {
        event("TrackLonAndLatSet");
    }

    public static void trackMoreSettingClick() {
        event("TrackMoreSettingClick");
    }

    public static void trackPage(String page) {
        event("TrackPage", "page", page);
    }

    public static void trackPageEnter() {
        event("TrackPageEnter");
    }

    public static void trackPayCanceled(String traderNo, String from) {
        event("TrackPayCanceled", "traderNo", traderNo, "from", from);
    }

    public static void trackPayClick() {
        event("TrackPayClick");
    }

    public static void trackPayFailed(String traderNo, String from) {
        event("TrackPayFailed", "traderNo", traderNo, "from", from);
    }

    public static void trackPayNetworkError(String traderNo, String from) {
        event("TrackPayNetworkError", "traderNo", traderNo, "from", from);
    }

    public static void trackPaySuccess(String traderNo, String from) {
        event("TrackPaySuccess", "traderNo", traderNo, "from", from);
    }

    public static void trackPermissionAction(String action) {
        event("TrackPermissionAction", "action", action);
    }

    public static void trackPraiseClick() {
        event("TrackPraiseClick");
    }

    public static void trackResponseCodeError(String phone) {
        event("TrackResponseCodeError", "phone", phone);
    }

    public static void trackSeparationSetting(String packageName, int userId) {
        event("TrackSeparationSetting", "packageName", packageName, "userId", userId);
    }

    public static void trackShare() {
        event("TrackShare");
    }

    public static void trackShareClick() {
        event("TrackShareClick");
    }

    public static void trackShortcut(String packageName, int userId) {
        event("TrackShortcut", "packageName", packageName, "userId", userId);
    }

    public static void trackSource(String from) {
        event("TrackSource", "from", from);
    }

    /**
     * The String parameter named event does not hide the private method event, because Java keeps
     * method names and variable names apart.
     */
    public static void trackSplash(String slotId, int type, String page, String event) {
        event("TrackSplash", "slotId", slotId, "type", type, "page", page, "event", event);
    }

    public static void trackTimeTravel() {
        event("TrackTimeTravel");
    }

    /**
     * The five VipType methods share one event name and differ only in the type value, 1 to 5.
     */
    public static void trackVipType1() {
        event("TrackVipType", "type", 1);
    }

    public static void trackVipType2() {
        event("TrackVipType", "type", 2);
    }

    public static void trackVipType3() {
        event("TrackVipType", "type", 3);
    }

    public static void trackVipType4() {
        event("TrackVipType", "type", 4);
    }

    public static void trackVipType5() {
        event("TrackVipType", "type", 5);
    }

    public static void trackVipCheck(String phone, String deviceId, String token, String signature, String tag) {
        event("TrackVipCheck", "phone", phone, "deviceId", deviceId, "token", token, "signature", signature, "tag", tag);
    }
}
