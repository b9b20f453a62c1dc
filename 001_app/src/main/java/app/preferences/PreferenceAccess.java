/*
 * Declares reads and writes for the app's persisted settings: session data such as the access
 * token, login mode and login times, the VIP level and its period, one-time UI flags, display
 * styles, cached configuration strings and permission flags. PreferenceStore in this package
 * implements every method against a single SharedPreferences file, so each getter returns a fixed
 * default until its matching setter has run. Most methods use a fixed key, but getInt and putInt
 * take the caller's name as the key, and isEnabledFor and setFlagFor build a key from a name and a
 * number.
 */
package app.preferences;

import data.manager.UserSession;

import java.util.Set;

public interface PreferenceAccess {
    boolean isAlreadyReported();

    void setPurchaseInstructionsVersion(int version);

    void setAppsShowStyle(int style);

    long getAutoCheckUpdateTime();

    /**
     * Takes the enum, but getLoggedInMode returns the stored int taken from its getType, so
     * readers compare against LoginMode type values rather than enum constants.
     */
    void setLoggedInMode(UserSession.LoginMode mode);

    boolean isFirstShowCameraDisguise();

    void setVipEndTime(long time);

    void setSaveLoginTime(long time);

    void setUiMode(int mode);

    long getVipEndTime();

    boolean isFirstShowAssistFragment();

    String getCurrentUserPhoneNumber();

    String getCachedAdAppJson();

    void markNotFirstLogin();

    void setLoginTime(long loginTime);

    /**
     * Returns the int stored by setVipMode, which is the getType of the VipLevel given there, not
     * the enum itself.
     */
    int getVipMode();

    void setCurrentUserPhoneNumber(String phoneNumber);

    /**
     * Reads the flag that setFlagFor writes; both build the key by joining the name and the
     * number, so the same pair of values must be passed to both.
     */
    boolean isEnabledFor(String prefix, int index);

    boolean isPhoneBound();

    void setFirstShowCameraDisguise(boolean firstShow);

    void setPhoneBound(boolean phoneBound);

    Set<String> getApp32AppConfig();

    int getSeparationShowStyle();

    void setCachedAdAppJson(String adAppJson);

    int getLoggedInMode();

    void setFeatureConfig(String body);

    String getAccessToken();

    void setAppConfig(String appConfig);

    void setAccessToken(String accessToken);

    boolean isDevelopShown();

    long getLoginTime();

    void setShowDarkModeNewIcon(boolean show);

    int getPurchaseInstructionsVersion();

    void setCurrentInviteCode(String inviteCode);

    void setPrivacyPolicyVersion(int privacyPolicyVersion);

    void setVipMode(UserSession.VipLevel level);

    boolean isBackupNewIconShown();

    boolean isFirstLogin();

    String getCurrentInviteCode();

    long getSaveLoginTime();

    void hideGuidePage();

    void setAdAppLoadCacheTime(long adAppLoadCacheTime);

    void setNeedShowDarkModeDialog(boolean need);

    void setAutoCheckUpdateTime(long time);

    /**
     * The name is used as the key as given, so any value written by putInt under that name is read
     * back here.
     */
    int getInt(String appName, int defaultValue);

    void setCameraDisguiseFirstShown(boolean first);

    void setShortcutPermission(boolean granted);

    void setDevelopShown(boolean show);

    boolean isGuidePageShown();

    void setBackupNewIconShown(boolean show);

    void setAutorunPermission(boolean granted);

    int getPrivacyPolicyVersion();

    void setFirstShowAssistFragment(boolean isFirst);

    void setBuyVipHelperShown(boolean show);

    boolean isCameraDisguiseFirstShown();

    void setSeparationShowStyle(int style);

    void setMarketLastInterfaceName(String name);

    String getAppConfig();

    void setFloatWindowEnabled(boolean enabled);

    void putInt(String appName, int appType);

    String getMarketLastInterfaceName();

    boolean isFloatWindowEnabled();

    boolean isShortcutPermissionGranted();

    boolean isAutorunPermissionGranted();

    void hideWelfareDialog();

    boolean isNeedShowDarkModeDialog();

    boolean isBuyVipHelperShown();

    void setApp32AppConfig(Set<String> config);

    void setFlagFor(String appName, int userId, boolean enable);

    /**
     * Holds the value from setVipStartTime; getVipEndTime pairs with it for the other end of the
     * VIP period.
     */
    long getVipStartTime();

    boolean isWelfareDialogShown();

    int getAppsShowStyle();

    long getAdAppLoadCacheTime();

    boolean isDarkModeNewIconShown();

    int getUiMode();

    String getFeatureConfig();

    void setVipStartTime(long vipStartTime);

    void setAlreadyReported(boolean reported);

}
