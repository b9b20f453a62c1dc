/*
 * Persists the app's settings and session state in one private SharedPreferences file whose name
 * is injected. Each value has a getter and setter keyed by the string constants below. Every
 * getter passes a default, so an absent key yields that default: false or true for flags, 0 for
 * times, null or an empty string for text, and fixed numbers for a few versions and styles. The
 * only field is the SharedPreferences handle, so every read and write goes through that one file.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import data.manager.UserSession;
import com.ixvirex.adocker.app.di.ForApplication;
import com.ixvirex.adocker.app.di.PreferenceName;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferenceStore implements PreferenceAccess {

    /**
     * These strings are the keys stored on disk; renaming one makes existing installs lose that
     * value, because reads then fall back to the default.
     */
    private static final String MARKET_INTERFACE_NAME_KEY = "PREF_KEY_MARKET_LAST_INTERFACE_NAME";
    private static final String CACHE_AD_APP_JSON_KEY = "PREF_KEY_CACHE_AD_APP_JSON";
    private static final String UI_MODE_KEY = "PREF_KEY_UI_MODE";
    private static final String NEED_SHOW_DARK_MODE_DIALOG_KEY = "PREF_KEY_NEED_SHOW_DARK_MODE_DIALOG";
    private static final String PRIVACY_POLICY_VERSION_KEY = "PREF_KEY_PRIVACY_POLICY_VERSION";
    private static final String PURCHASE_INSTRUCTIONS_VERSION_KEY = "PREF_KEY_PURCHASE_INSTRUCTIONS_VERSION";
    private static final String FIRST_SHOW_ASSIST_FRAGMENT_KEY = "PREF_KEY_FIRST_SHOW_ASSIST_FRAGMENT";
    private static final String FIRST_SHOW_CAMERA_DISGUISE_KEY = "PREF_KEY_FIRST_SHOW_CAMERA_DISGUISE";
    private static final String SHOW_CAMERA_DISGUISE_NEW_ICON_KEY = "PREF_KEY_SHOW_CAMERA_DISGUISE_NEW_CION";
    private static final String AUTO_CHECK_UPDATE_KEY = "PREF_KEY_AUTO_CHECK_UPDATE";
    private static final String USER_LOGGED_IN_MODE_KEY = "PREF_KEY_USER_LOGGED_IN_MODE";
    private static final String CURRENT_INVITE_CODE_KEY = "PREF_KEY_CURRENT_INVITE_CODE";
    private static final String CURRENT_USER_PHONE_NUMBER_KEY = "PREF_KEY_CURRENT_USER_PHONE_NUMBER";

    private static final String ACCESS_TOKEN_KEY = "PREF_KEY_ACCESS_TOKEN";
    private static final String PHONE_BOUND_KEY = "PREF_KEY_PHONE_BOUND";
    private static final String LOGIN_TIME_KEY = "PREF_KEY_LOGIN_TIME";
    private static final String VIP_MODE_KEY = "PREF_KEY_VIP_MODE";
    private static final String VIP_START_TIME_KEY = "PREF_KEY_VIP_START_TIME";
    private static final String VIP_END_TIME_KEY = "PREF_KEY_VIP_END_TIME";

    private static final String SHOW_GUIDE_PAGE_KEY = "PREF_KEY_SHOW_GUIDE_PAGE";
    private static final String SHOW_WELFARE_DIALOG_KEY = "PREF_KEY_SHOW_WELFARE_DIALOG";
    private static final String FIRST_LOGIN_KEY = "PREF_KEY_FIRST_LOGIN";

    private static final String SAVE_LOGIN_TIME_KEY = "PREF_KEY_SAVE_LOGIN_TIME";

    private static final String AD_APP_LOAD_CACHE_DATA_KEY = "PREF_KEY_AD_APP_LOAD_CACHE_DATA";

    private static final String SEPARATION_SHOW_STYLE_KEY = "PREF_KEY_SEPARATION_SHOW_STYLE";

    private static final String SHOW_BUY_VIP_HELPER_KEY = "PREF_KEY_SHOW_BUY_VIP_HELPER";

    private static final String FEATURE_CONFIG_KEY = "PREF_KEY_FEATURE_CONFIG";

    private static final String APP_CONFIG_KEY = "PREF_KEY_APP_CONFIG";

    private static final String APP_32_APP_CONFIG_KEY = "PREF_KEY_APP_32_APP_CONFIG";

    private static final String ALREADY_REPORT_KEY = "PREF_KEY_ALREADY_REPORT";

    private static final String SHOW_DEVELOP_KEY = "PREF_KEY_SHOW_DEVELOP";

    private static final String FLOAT_WINDOW_KEY = "PREF_KEY_FLOAT_WINDOW";

    private static final String SHOW_BACKUP_NEW_ICON_KEY = "PREF_KEY_SHOW_BACKUP_NEW_CION";

    private static final String SHOW_DARK_MODE_NEW_ICON_KEY = "PREF_KEY_SHOW_DARK_MODE_NEW_CION";

    private static final String APPS_SHOW_STYLE_KEY = "PREF_KEY_APPS_SHOW_STYLE";

    /**
     * Obtained once in the constructor; every method reads it directly or edits it through a fresh
     * editor.
     */
    private final SharedPreferences preferences;

    @Inject
    public PreferenceStore(@ForApplication Context context, @PreferenceName String preferenceName) {
        // MODE_PRIVATE keeps the file private to this app; the name comes from the @PreferenceName
        // binding, so a different name opens an independent set of values.
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isAlreadyReported() {
        return preferences.getBoolean(ALREADY_REPORT_KEY, false);
    }

    @Override
    public void setPurchaseInstructionsVersion(int version) {
        // Setters write through apply, which updates the in-memory values at once and writes to
        // disk in the background; the setters that call commit instead write before returning.
        preferences.edit().putInt(PURCHASE_INSTRUCTIONS_VERSION_KEY, version).apply();
    }

    @Override
    public void setAppsShowStyle(int style) {
        preferences.edit().putInt(APPS_SHOW_STYLE_KEY, style).apply();
    }

    @Override
    public long getAutoCheckUpdateTime() {
        return preferences.getLong(AUTO_CHECK_UPDATE_KEY, 0);
    }

    @Override
    public void setLoggedInMode(UserSession.LoginMode mode) {
        // commit rather than apply, so the login mode is on disk when this returns; its boolean
        // result is discarded. A null mode throws NullPointerException at getType.
        preferences.edit().putInt(USER_LOGGED_IN_MODE_KEY, mode.getType()).commit();
    }

    @Override
    public boolean isFirstShowCameraDisguise() {
        // Reads true until setFirstShowCameraDisguise or setCameraDisguiseFirstShown stores false;
        // both of those and isCameraDisguiseFirstShown use this same key.
        return preferences.getBoolean(FIRST_SHOW_CAMERA_DISGUISE_KEY, true);
    }

    @Override
    public void setVipEndTime(long time) {
        // Committed like the other VIP and login fields. Start and end times are written by
        // separate calls, so a read made between them can see one new value and one old value.
        preferences.edit().putLong(VIP_END_TIME_KEY, time).commit();
    }

    @Override
    public void setSaveLoginTime(long time) {
        preferences.edit().putLong(SAVE_LOGIN_TIME_KEY, time).apply();
    }

    @Override
    public void setUiMode(int mode) {
        preferences.edit().putInt(UI_MODE_KEY, mode).commit();
    }

    @Override
    public long getVipEndTime() {
        return preferences.getLong(VIP_END_TIME_KEY, 0);
    }

    @Override
    public boolean isFirstShowAssistFragment() {
        return preferences.getBoolean(FIRST_SHOW_ASSIST_FRAGMENT_KEY, true);
    }

    @Override
    public String getCurrentUserPhoneNumber() {
        // Returns null rather than an empty string when nothing is stored, like the token and
        // invite code getters; the ad, config and market getters default to an empty string
        // instead.
        return preferences.getString(CURRENT_USER_PHONE_NUMBER_KEY, null);
    }

    @Override
    public String getCachedAdAppJson() {
        return preferences.getString(CACHE_AD_APP_JSON_KEY, "");
    }

    @Override
    public void markNotFirstLogin() {
        preferences.edit().putBoolean(FIRST_LOGIN_KEY, false).apply();
    }

    @Override
    public void setLoginTime(long loginTime) {
        preferences.edit().putLong(LOGIN_TIME_KEY, loginTime).commit();
    }

    @Override
    public int getVipMode() {
        return preferences.getInt(VIP_MODE_KEY, 0);
    }

    @Override
    public void setCurrentUserPhoneNumber(String phoneNumber) {
        preferences.edit().putString(CURRENT_USER_PHONE_NUMBER_KEY, phoneNumber).commit();
    }

    @Override
    public boolean isEnabledFor(String prefix, int index) {
        // The key is the prefix followed by the index
        return preferences.getBoolean(prefix + index, false);
    }

    @Override
    public boolean isPhoneBound() {
        return preferences.getBoolean(PHONE_BOUND_KEY, false);
    }

    @Override
    public void setFirstShowCameraDisguise(boolean firstShow) {
        preferences.edit().putBoolean(FIRST_SHOW_CAMERA_DISGUISE_KEY, firstShow).apply();
    }

    @Override
    public void setPhoneBound(boolean phoneBound) {
        preferences.edit().putBoolean(PHONE_BOUND_KEY, phoneBound).commit();
    }

    @Override
    public Set<String> getApp32AppConfig() {
        // Returns the empty set when nothing is stored; under the SharedPreferences contract the
        // returned set must not be modified by the caller.
        return preferences.getStringSet(APP_32_APP_CONFIG_KEY, Collections.emptySet());
    }

    @Override
    public int getSeparationShowStyle() {
        // When unset, falls back to the style value of UserSession.ViewStyle.GRID.
        return preferences.getInt(SEPARATION_SHOW_STYLE_KEY, UserSession.ViewStyle.GRID.getStyle());
    }

    @Override
    public void setCachedAdAppJson(String adAppJson) {
        preferences.edit().putString(CACHE_AD_APP_JSON_KEY, adAppJson).apply();
    }

    @Override
    public int getLoggedInMode() {
        // An absent key counts as logged out, because the default is the type value of
        // LOGGED_IN_MODE_LOGGED_OUT.
        return preferences.getInt(
                USER_LOGGED_IN_MODE_KEY,
                UserSession.LoginMode.LOGGED_IN_MODE_LOGGED_OUT.getType()
        );
    }

    @Override
    public void setFeatureConfig(String json) {
        preferences.edit().putString(FEATURE_CONFIG_KEY, json).apply();
    }

    @Override
    public String getAccessToken() {
        return preferences.getString(ACCESS_TOKEN_KEY, null);
    }

    @Override
    public void setAppConfig(String json) {
        preferences.edit().putString(APP_CONFIG_KEY, json).apply();
    }

    @Override
    public void setAccessToken(String accessToken) {
        // Committed so the token is on disk before the caller continues; with SharedPreferences,
        // putString with null removes the key, so getAccessToken returns null again afterwards.
        preferences.edit().putString(ACCESS_TOKEN_KEY, accessToken).commit();
    }

    @Override
    public boolean isDevelopShown() {
        return preferences.getBoolean(SHOW_DEVELOP_KEY, false);
    }

    @Override
    public long getLoginTime() {
        return preferences.getLong(LOGIN_TIME_KEY, 0);
    }

    @Override
    public void setShowDarkModeNewIcon(boolean show) {
        preferences.edit().putBoolean(SHOW_DARK_MODE_NEW_ICON_KEY, show).apply();
    }

    @Override
    public int getPurchaseInstructionsVersion() {
        // Unset reads as 1, while the privacy policy version defaults to 3.
        return preferences.getInt(PURCHASE_INSTRUCTIONS_VERSION_KEY, 1);
    }

    @Override
    public void setCurrentInviteCode(String inviteCode) {
        preferences.edit().putString(CURRENT_INVITE_CODE_KEY, inviteCode).commit();
    }

    @Override
    public void setPrivacyPolicyVersion(int version) {
        preferences.edit().putInt(PRIVACY_POLICY_VERSION_KEY, version).apply();
    }

    @Override
    public void setVipMode(UserSession.VipLevel level) {
        // Stores level.getType(); getVipMode returns that int, with 0 when nothing was stored.
        preferences.edit().putInt(VIP_MODE_KEY, level.getType()).commit();
    }

    @Override
    public boolean isBackupNewIconShown() {
        return preferences.getBoolean(SHOW_BACKUP_NEW_ICON_KEY, true);
    }

    @Override
    public boolean isFirstLogin() {
        try {
            return preferences.getBoolean(FIRST_LOGIN_KEY, true);
        } catch (Exception e) {
            // A value of another type under this key: overwrite it and treat the login as not first
            preferences.edit().putBoolean(FIRST_LOGIN_KEY, false).apply();
            // After the overwrite the key holds a boolean false, so later calls return false
            // without reaching this branch.
            return false;
        }
    }

    @Override
    public String getCurrentInviteCode() {
        return preferences.getString(CURRENT_INVITE_CODE_KEY, null);
    }

    @Override
    public long getSaveLoginTime() {
        return preferences.getLong(SAVE_LOGIN_TIME_KEY, 0);
    }

    @Override
    public void hideGuidePage() {
        // Once this stores false, isGuidePageShown stops returning its default true; no method
        // here sets the key back to true.
        preferences.edit().putBoolean(SHOW_GUIDE_PAGE_KEY, false).apply();
    }

    @Override
    public void setAdAppLoadCacheTime(long adAppLoadCacheTime) {
        preferences.edit().putLong(AD_APP_LOAD_CACHE_DATA_KEY, adAppLoadCacheTime).apply();
    }

    @Override
    public void setNeedShowDarkModeDialog(boolean need) {
        preferences.edit().putBoolean(NEED_SHOW_DARK_MODE_DIALOG_KEY, need).commit();
    }

    @Override
    public void setAutoCheckUpdateTime(long time) {
        preferences.edit().putLong(AUTO_CHECK_UPDATE_KEY, time).apply();
    }

    @Override
    public int getInt(String appName, int defaultValue) {
        // The caller's string is the key, in the same file as the constants above; if the stored
        // value under that name is not an int, SharedPreferences.getInt throws ClassCastException.
        return preferences.getInt(appName, defaultValue);
    }

    @Override
    public void setCameraDisguiseFirstShown(boolean first) {
        // Writes the same key as setFirstShowCameraDisguise, so the two setters have the same
        // effect.
        preferences.edit().putBoolean(FIRST_SHOW_CAMERA_DISGUISE_KEY, first).apply();
    }

    @Override
    public void setShortcutPermission(boolean granted) {
        // A literal key, not one of the constants; isShortcutPermissionGranted reads the same
        // string, so the two must change together.
        preferences.edit().putBoolean("shortcut_permission", granted).apply();
    }

    @Override
    public void setDevelopShown(boolean show) {
        preferences.edit().putBoolean(SHOW_DEVELOP_KEY, show).apply();
    }

    @Override
    public boolean isGuidePageShown() {
        return preferences.getBoolean(SHOW_GUIDE_PAGE_KEY, true);
    }

    @Override
    public void setBackupNewIconShown(boolean show) {
        preferences.edit().putBoolean(SHOW_BACKUP_NEW_ICON_KEY, show).apply();
    }

    @Override
    public void setAutorunPermission(boolean granted) {
        // The same literal-key rule applies: isAutorunPermissionGranted reads
        // "autorun_permission", and a stored value reads false until this has run.
        preferences.edit().putBoolean("autorun_permission", granted).apply();
    }

    @Override
    public int getPrivacyPolicyVersion() {
        // Unset reads as 3, not 0.
        return preferences.getInt(PRIVACY_POLICY_VERSION_KEY, 3);
    }

    @Override
    public void setFirstShowAssistFragment(boolean isFirst) {
        preferences.edit().putBoolean(FIRST_SHOW_ASSIST_FRAGMENT_KEY, isFirst).apply();
    }

    @Override
    public void setBuyVipHelperShown(boolean show) {
        preferences.edit().putBoolean(SHOW_BUY_VIP_HELPER_KEY, show).apply();
    }

    @Override
    public boolean isCameraDisguiseFirstShown() {
        return preferences.getBoolean(FIRST_SHOW_CAMERA_DISGUISE_KEY, true);
    }

    @Override
    public void setSeparationShowStyle(int style) {
        preferences.edit().putInt(SEPARATION_SHOW_STYLE_KEY, style).apply();
    }

    @Override
    public void setMarketLastInterfaceName(String name) {
        preferences.edit().putString(MARKET_INTERFACE_NAME_KEY, name).apply();
    }

    @Override
    public String getAppConfig() {
        return preferences.getString(APP_CONFIG_KEY, "");
    }

    @Override
    public void setFloatWindowEnabled(boolean enabled) {
        preferences.edit().putBoolean(FLOAT_WINDOW_KEY, enabled).apply();
    }

    @Override
    public void putInt(String appName, int appType) {
        // Counterpart to getInt: the name is the whole key, with no prefix added.
        preferences.edit().putInt(appName, appType).apply();
    }

    @Override
    public String getMarketLastInterfaceName() {
        return preferences.getString(MARKET_INTERFACE_NAME_KEY, "");
    }

    @Override
    public boolean isFloatWindowEnabled() {
        return preferences.getBoolean(FLOAT_WINDOW_KEY, false);
    }

    @Override
    public boolean isShortcutPermissionGranted() {
        return preferences.getBoolean("shortcut_permission", false);
    }

    @Override
    public boolean isAutorunPermissionGranted() {
        return preferences.getBoolean("autorun_permission", false);
    }

    @Override
    public void hideWelfareDialog() {
        // Pairs with isWelfareDialogShown, which returns true until this stores false.
        preferences.edit().putBoolean(SHOW_WELFARE_DIALOG_KEY, false).apply();
    }

    @Override
    public boolean isNeedShowDarkModeDialog() {
        // Reads true until setNeedShowDarkModeDialog(false) has been committed.
        return preferences.getBoolean(NEED_SHOW_DARK_MODE_DIALOG_KEY, true);
    }

    @Override
    public boolean isBuyVipHelperShown() {
        return preferences.getBoolean(SHOW_BUY_VIP_HELPER_KEY, false);
    }

    @Override
    public void setApp32AppConfig(Set<String> config) {
        preferences.edit().putStringSet(APP_32_APP_CONFIG_KEY, config).apply();
    }

    @Override
    public void setFlagFor(String appName, int userId, boolean enable) {
        // The key is appName followed by the decimal digits of userId, so "pkg" and 10 give
        // "pkg10"; isEnabledFor reads that key.
        preferences.edit().putBoolean(appName + userId, enable).apply();
    }

    @Override
    public long getVipStartTime() {
        return preferences.getLong(VIP_START_TIME_KEY, 0);
    }

    @Override
    public boolean isWelfareDialogShown() {
        return preferences.getBoolean(SHOW_WELFARE_DIALOG_KEY, true);
    }

    @Override
    public int getAppsShowStyle() {
        return preferences.getInt(APPS_SHOW_STYLE_KEY, 0);
    }

    @Override
    public long getAdAppLoadCacheTime() {
        // Returns 0 until setAdAppLoadCacheTime has stored a value.
        return preferences.getLong(AD_APP_LOAD_CACHE_DATA_KEY, 0);
    }

    @Override
    public boolean isDarkModeNewIconShown() {
        return preferences.getBoolean(SHOW_DARK_MODE_NEW_ICON_KEY, true);
    }

    @Override
    public int getUiMode() {
        // Returns -1 when no mode was ever stored by setUiMode.
        return preferences.getInt(UI_MODE_KEY, -1);
    }

    @Override
    public String getFeatureConfig() {
        return preferences.getString(FEATURE_CONFIG_KEY, "");
    }

    @Override
    public void setVipStartTime(long vipStartTime) {
        preferences.edit().putLong(VIP_START_TIME_KEY, vipStartTime).commit();
    }

    @Override
    public void setAlreadyReported(boolean reported) {
        preferences.edit().putBoolean(ALREADY_REPORT_KEY, reported).apply();
    }

}
