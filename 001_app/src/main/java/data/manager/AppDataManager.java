/*
 * Implements UserSession by keeping the current User in memory and passing each storage or network
 * call to one of three collaborators. Favorites and Wi-Fi scan caching go to the DataSource,
 * settings and session fields go to PreferenceAccess, and server requests go to ApiService. On
 * construction it rebuilds the User from stored preferences and puts the stored token into the
 * auth headers, so requests carry it from the start. setUser is the single point that changes the
 * session, and logout reaches it with null. It writes preferences, refreshes the auth headers,
 * swaps the in-memory user, pushes the VIP state to DisguiseManager and posts the user on the
 * event bus.
 */
package data.manager;

import android.content.Context;

import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.ApiError;
import com.ixvirex.adocker.data.network.model.AppInfoResponse;
import com.ixvirex.adocker.data.network.model.AppPackageNamesInfo;
import com.ixvirex.adocker.data.network.model.AutoLoginRequest;
import com.ixvirex.adocker.data.network.model.BoundHwRequest;
import com.ixvirex.adocker.data.network.model.BoundInviteRequest;
import com.ixvirex.adocker.data.network.model.CheckVipRequest;
import com.ixvirex.adocker.data.network.model.CheckVipResponse;
import com.ixvirex.adocker.data.network.model.ConfigRequest;
import com.ixvirex.adocker.data.network.model.ConfigResponse;
import com.ixvirex.adocker.data.network.model.FlashLoginRequest;
import com.ixvirex.adocker.data.network.model.GetPraiseImageResponse;
import com.ixvirex.adocker.data.network.model.HwChannelReportRequest;
import com.ixvirex.adocker.data.network.model.HwResponse;
import com.ixvirex.adocker.data.network.model.InviteUserInfoResponse;
import com.ixvirex.adocker.data.network.model.LbsRequest;
import com.ixvirex.adocker.data.network.model.LbsResponse;
import com.ixvirex.adocker.data.network.model.LoginByHwRequest;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.data.network.model.LogoutRequest;
import com.ixvirex.adocker.data.network.model.OrderAckRequest;
import com.ixvirex.adocker.data.network.model.OrderAckResponse;
import com.ixvirex.adocker.data.network.model.OrderHWAckRequest;
import com.ixvirex.adocker.data.network.model.OrderRequest;
import com.ixvirex.adocker.data.network.model.OrderResponse;
import com.ixvirex.adocker.data.network.model.PhoneSendRequest;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.data.network.model.ReportRequest;
import com.ixvirex.adocker.data.network.model.ReportSecurityRequest;
import com.ixvirex.adocker.data.network.model.ReportSecurityResponse;
import com.ixvirex.adocker.data.network.model.VipInfoRequest;
import com.ixvirex.adocker.data.network.model.VipInfoResponse;
import com.ixvirex.adocker.data.network.model.WXOrderResponse;
import com.ixvirex.adocker.data.network.model.common.PrivacyVersionResponse;
import com.ixvirex.adocker.data.network.model.common.Response;
import com.ixvirex.adocker.virtual.remote.vloc.VScanResult;

import core.shared.app.virtual.client.manager.DisguiseManager;
import app.data.repo.DataSource;
import data.entity.AppInfoEntity;
import data.entity.WifiScanResultEntity;
import app.data.network.api.ApiService;
import app.data.network.api.AuthHeaders;
import app.preferences.PreferenceAccess;
import com.ixvirex.adocker.app.di.ForApplication;
import app.analytics.AnalyticsTracker;
import app.shared.core.util.common.EventBusHelper;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class AppDataManager implements UserSession {

    private final static String TAG = "AppDataManager";

    /**
     * Application context, supplied through the ForApplication qualifier.
     */
    private final Context context;
    private final DataSource appCache;
    private final PreferenceAccess preferences;
    private final ApiService apiService;
    /**
     * Created empty in the constructor and replaced only by setUser.
     */
    private User user;

    @Inject
    public AppDataManager(@ForApplication Context context, DataSource appCache,
            PreferenceAccess preferences, ApiService apiService) {
        // The user object must exist before restoreUser fills it. restoreUser also runs last
        // because it reads preferences and apiService, which are assigned in between.
        this.user = new User();
        this.context = context;
        this.appCache = appCache;
        this.preferences = preferences;
        this.apiService = apiService;
        restoreUser();
    }

    private void restoreUser() {
        // 恢复用户
        user.setInviteCode(getCurrentInviteCode());
        // Stored ints become enums here. Unknown values fall back to logged-out for the login mode
        // and NO_VIP for the VIP level.
        user.setLoggedInMode(LoginMode.intToMode(getLoggedInMode()));
        user.setToken(getAccessToken());
        user.setPhoneNum(getCurrentUserPhoneNumber());
        user.setPhoneBound(isPhoneBound());
        user.setVipMode(VipLevel.intToMode(getVipMode()));
        user.setVipStartTime(getVipStartTime());
        user.setVipEndTime(getVipEndTime());
        user.setLoginTime(getLoginTime());
        // 恢复验证信息
        apiService.getAuthHeaders().setAccessToken(getAccessToken());
    }

    @Override
    public void trackEvent(Long time, String event) {
    }

    @Override
    public void setUser(User user) {
        // A null user means logout. The replacement comes from cloneUser on the current user, and
        // only the token and login mode are written back below, so the stored invite code, phone
        // and VIP fields keep their values.
        if (user == null) {
            user = this.user.cloneUser();
            AnalyticsTracker.trackLogout();
        } else {
            // For a real login every profile field is persisted first, so a later restoreUser
            // rebuilds the same user.
            setCurrentInviteCode(user.getInviteCode());
            setCurrentUserPhoneNumber(user.getPhoneNum());
            setPhoneBound(user.isPhoneBound());
            setVipMode(user.getVipMode());
            setVipStartTime(user.getVipStartTime());
            setVipEndTime(user.getVipEndTime());
            // One timestamp goes both to preferences and to the user, so isLoginExpired and the
            // in-memory user agree on the login time.
            long curTime = System.currentTimeMillis();
            setLoginTime(curTime);
            user.setLoginTime(curTime);
            AnalyticsTracker.trackLogin(user.getPhoneNum());
        }
        // Both branches end here. The token and login mode are persisted, then the auth headers
        // are updated at once, so the next request uses this token rather than the one read at
        // construction.
        setAccessToken(user.getToken());
        setLoggedInMode(user.getLoggedInMode());
        // 立即重置 AuthHeaders
        apiService.getAuthHeaders().setAccessToken(user.getToken());
        // The user is swapped only after preferences and headers are updated, so subscribers to
        // the event posted below find the stored state already consistent.
        this.user = user;
        // DisguiseManager's VIP flag follows whichever user is now current, including the one
        // produced on logout.
        DisguiseManager.getInstance().setVip(this.user.isVip());
        EventBusHelper.post(this.user);
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void logout() {
        // Local logout only: it sends no request. logout(LogoutRequest), by contrast, only calls
        // the server and leaves the local session as it is.
        setUser(null);
    }

    @Override
    public Integer removeFavoriteByKey(String packageName, int userId) {
        // Favorite calls go straight to the DataSource, each in a blocking form and an Observable
        // form with the same arguments. They address a favorite by package name plus user id, the
        // same pair that keys AppInfoEntity.
        return appCache.removeFavoriteByKey(packageName, userId);
    }

    @Override
    public Observable<Integer> removeFavoriteByKeyAsync(String packageName, int userId) {
        return appCache.removeFavoriteByKeyAsync(packageName, userId);
    }

    @Override
    public Integer removeFavorite(AppInfoEntity appInfoEntity) {
        return appCache.removeFavorite(appInfoEntity);
    }

    @Override
    public Observable<Integer> removeFavoriteAsync(AppInfoEntity appInfoEntity) {
        return appCache.removeFavoriteAsync(appInfoEntity);
    }

    @Override
    public long[] insertFavorites(AppInfoEntity... appInfoEntities) {
        // Varargs let several favorites be inserted in one call; the long array comes back from
        // the DataSource unchanged.
        return appCache.insertFavorites(appInfoEntities);
    }

    @Override
    public Observable<long[]> insertFavoritesAsync(AppInfoEntity... appInfoEntities) {
        return appCache.insertFavoritesAsync(appInfoEntities);
    }

    @Override
    public Observable<AppInfoEntity> getFavoriteAsync(String packageName, int userId) {
        return appCache.getFavoriteAsync(packageName, userId);
    }

    @Override
    public AppInfoEntity getFavorite(String packageName, int userId) {
        return appCache.getFavorite(packageName, userId);
    }

    @Override
    public Observable<List<AppInfoEntity>> getAllFavoritesAsync() {
        return appCache.getAllFavoritesAsync();
    }

    @Override
    public List<AppInfoEntity> getAllFavorites() {
        return appCache.getAllFavorites();
    }


    @Override
    public void cacheScanResults(Context context, String bssid) {
        // The context and BSSID are passed unchanged to the DataSource, which owns the scan-result
        // cache.
        appCache.cacheScanResults(context, bssid);
    }

    @Override
    public WifiScanResultEntity getScanResult(String bssid) {
        return appCache.getScanResult(bssid);
    }

    @Override
    public void removeScanResult(WifiScanResultEntity entity) {
        appCache.removeScanResult(entity);
    }

    @Override
    public List<VScanResult> getCachedScanResults(String bssid) {
        // Gives the cached list for a BSSID already as VScanResult objects, unlike getScanResult,
        // which returns the raw entity.
        return appCache.getCachedScanResults(bssid);
    }

    @Override
    public void setUiMode(int mode) {
        // From here on, settings are pass-throughs to PreferenceAccess. This class keeps no copy
        // of them, so every getter reads the preferences layer afresh.
        preferences.setUiMode(mode);
    }

    @Override
    public int getUiMode() {
        return preferences.getUiMode();
    }

    @Override
    public void setAppsShowStyle(int appsType) {
        preferences.setAppsShowStyle(appsType);
    }

    @Override
    public int getAppsShowStyle() {
        return preferences.getAppsShowStyle();
    }

    @Override
    public void setSeparationShowStyle(int appsType) {
        preferences.setSeparationShowStyle(appsType);
    }

    @Override
    public int getSeparationShowStyle() {
        return preferences.getSeparationShowStyle();
    }

    @Override
    public void setFirstShowAssistFragment(boolean isFirst) {
        preferences.setFirstShowAssistFragment(isFirst);
    }

    @Override
    public boolean isFirstShowAssistFragment() {
        return preferences.isFirstShowAssistFragment();
    }

    @Override
    public void setPrivacyPolicyVersion(int version) {
        preferences.setPrivacyPolicyVersion(version);
    }

    @Override
    public int getPrivacyPolicyVersion() {
        return preferences.getPrivacyPolicyVersion();
    }

    @Override
    public boolean isCameraDisguiseFirstShown() {
        return preferences.isCameraDisguiseFirstShown();
    }

    @Override
    public void setCameraDisguiseFirstShown(boolean shown) {
        preferences.setCameraDisguiseFirstShown(shown);
    }

    @Override
    public String getAccessToken() {
        // This stored token is what restoreUser puts into both the user and the auth headers at
        // startup.
        return preferences.getAccessToken();
    }

    @Override
    public void setAccessToken(String token) {
        // Writes only the stored token; within this class the auth headers change only in setUser
        // and restoreUser.
        preferences.setAccessToken(token);
    }

    @Override
    public void setLoginTime(long loginTime) {
        preferences.setLoginTime(loginTime);
    }

    @Override
    public long getLoginTime() {
        return preferences.getLoginTime();
    }

    @Override
    public void setLoggedInMode(LoginMode loggedInMode) {
        preferences.setLoggedInMode(loggedInMode);
    }

    @Override
    public int getLoggedInMode() {
        return preferences.getLoggedInMode();
    }

    @Override
    public boolean isLoginExpired() {
        // True only for server logins more than five minutes (300000 ms) after the stored login
        // time. For example, a login stored at 1000000 ms is expired at 1300001 ms but not at
        // 1300000. A logged-out session never counts as expired, whatever its age.
        return (System.currentTimeMillis() - getLoginTime()) > 5 * 60 * 1000
                && isLoggedInToServer();
    }

    @Override
    public boolean isLoggedInToServer() {
        // Compares the raw stored int with the server mode's value 1, so any other stored value
        // reads as not logged in.
        return getLoggedInMode() == LoginMode.LOGGED_IN_MODE_SERVER.getType();
    }

    @Override
    public long getVipEndTime() {
        return preferences.getVipEndTime();
    }

    @Override
    public void setVipEndTime(long vipEndTime) {
        preferences.setVipEndTime(vipEndTime);
    }

    @Override
    public boolean isFirstShowCameraDisguise() {
        return preferences.isFirstShowCameraDisguise();
    }

    @Override
    public void setFirstShowCameraDisguise(boolean result) {
        preferences.setFirstShowCameraDisguise(result);
    }

    @Override
    public void setCachedAdAppJson(String json) {
        preferences.setCachedAdAppJson(json);
    }

    @Override
    public String getCachedAdAppJson() {
        return preferences.getCachedAdAppJson();
    }

    @Override
    public boolean isEnabledFor(String packageName, int userId) {
        // Per-app flags use package name and user id, the same pair that identifies an
        // AppInfoEntity.
        return preferences.isEnabledFor(packageName, userId);
    }

    @Override
    public void setFlagFor(String packageName, int userId, boolean enable) {
        preferences.setFlagFor(packageName, userId, enable);
    }

    @Override
    public int getInt(String key, int defValue) {
        // Generic int access under a caller-chosen key, for settings without a dedicated method;
        // handling of a missing key is left to the preferences layer.
        return preferences.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        preferences.putInt(key, value);
    }

    @Override
    public Single<LoginResponse> login(LoginRequest request) {
        // Each network method returns the ApiService Single as is, with no threading, retry or
        // session update added. A login result changes the session only once a caller passes the
        // user to setUser.
        return apiService.login(request);
    }

    @Override
    public Single<LoginResponse> loginByHw(LoginByHwRequest request) {
        return apiService.loginByHw(request);
    }

    @Override
    public Single<LoginResponse> flashLogin(FlashLoginRequest request) {
        return apiService.flashLogin(request);
    }

    @Override
    public Single<LoginResponse> autoLogin(AutoLoginRequest request) {
        return apiService.autoLogin(request);
    }

    @Override
    public Single<ApiError> sendPhoneCode(PhoneSendRequest request) {
        return apiService.sendPhoneCode(request);
    }

    @Override
    public Single<Response> reportEvent(ReportEventRequest request) {
        return apiService.reportEvent(request);
    }

    @Override
    public Single<Response> reportDownloadActive(ReportRequest reportRequest) {
        return apiService.reportDownloadActive(reportRequest);
    }

    @Override
    public Single<Response> logout(LogoutRequest request) {
        // Only tells the server; the local session still needs logout() or setUser(null).
        return apiService.logout(request);
    }

    @Override
    public Single<Response> cancelAccount(LogoutRequest request) {
        return apiService.cancelAccount(request);
    }

    @Override
    public Single<Response> boundInvite(BoundInviteRequest request) {
        return apiService.boundInvite(request);
    }

    @Override
    public Single<Response> boundHw(BoundHwRequest request) {
        return apiService.boundHw(request);
    }

    @Override
    public Single<OrderResponse> createOrder(OrderRequest request) {
        return apiService.createOrder(request);
    }

    @Override
    public Single<WXOrderResponse> createWxOrder(OrderRequest request) {
        return apiService.createWxOrder(request);
    }

    /**
     * The file goes to ApiService unchanged; the upload itself happens there.
     */
    @Override
    public Single<Response> uploadLog(File logFile) {
        return apiService.uploadLog(logFile);
    }

    @Override
    public Single<VipInfoResponse> getVipInfo(VipInfoRequest request) {
        return apiService.getVipInfo(request);
    }

    @Override
    public Single<InviteUserInfoResponse> getInviteUserInfo(AuthHeaders authHeaders) {
        // Unlike the other requests, this one takes auth headers explicitly; getAuthHeaders below
        // supplies the headers that setUser keeps current.
        return apiService.getInviteUserInfo(authHeaders);
    }

    @Override
    public Single<OrderAckResponse> ackOrder(OrderAckRequest request) {
        return apiService.ackOrder(request);
    }

    @Override
    public Single<AppInfoResponse> getAppInfo(String packageName) {
        return apiService.getAppInfo(packageName);
    }


    @Override
    public Single<LbsResponse> queryLbs(LbsRequest request) {
        return apiService.queryLbs(request);
    }

    @Override
    public Single<ReportSecurityResponse> reportSecurity(ReportSecurityRequest request) {
        return apiService.reportSecurity(request);
    }

    @Override
    public Single<CheckVipResponse> checkVip(CheckVipRequest request) {
        return apiService.checkVip(request);
    }

    @Override
    public Single<ConfigResponse> getConfig(ConfigRequest request) {
        return apiService.getConfig(request);
    }

    @Override
    public Single<AppPackageNamesInfo> getAppPackageNames() {
        return apiService.getAppPackageNames();
    }

    @Override
    public Single<Response> reportHwChannel(HwChannelReportRequest request) {
        return apiService.reportHwChannel(request);
    }

    @Override
    public Single<PrivacyVersionResponse> getPrivacyVersion() {
        return apiService.getPrivacyVersion();
    }

    @Override
    public Single<Response> ackHwPay(OrderHWAckRequest request) {
        return apiService.ackHwPay(request);
    }

    @Override
    public Single<HwResponse> getHw() {
        return apiService.getHw();
    }

    @Override
    public Single<GetPraiseImageResponse> getUploadedImage() {
        return apiService.getUploadedImage();
    }

    @Override
    public Single<Response> uploadImage(File file) {
        return apiService.uploadImage(file);
    }

    @Override
    public Single<Response> cancelHwId() {
        return apiService.cancelHwId();
    }

    @Override
    public AuthHeaders getAuthHeaders() {
        // Returns the headers that restoreUser and setUser write the token into.
        return apiService.getAuthHeaders();
    }

    @Override
    public String getCurrentInviteCode() {
        // The profile fields from here to setPhoneBound are ones setUser persists and restoreUser
        // reads back.
        return preferences.getCurrentInviteCode();
    }

    @Override
    public void setCurrentInviteCode(String inviteCode) {
        preferences.setCurrentInviteCode(inviteCode);
    }

    @Override
    public String getCurrentUserPhoneNumber() {
        return preferences.getCurrentUserPhoneNumber();
    }

    @Override
    public void setCurrentUserPhoneNumber(String phoneNumber) {
        preferences.setCurrentUserPhoneNumber(phoneNumber);
    }

    @Override
    public long getVipStartTime() {
        return preferences.getVipStartTime();
    }

    @Override
    public void setVipStartTime(long vipStartTime) {
        preferences.setVipStartTime(vipStartTime);
    }

    @Override
    public boolean isFirstLogin() {
        return preferences.isFirstLogin();
    }

    @Override
    public void markNotFirstLogin() {
        preferences.markNotFirstLogin();
    }

    @Override
    public boolean isPhoneBound() {
        return preferences.isPhoneBound();
    }

    @Override
    public void setPhoneBound(boolean phoneBound) {
        preferences.setPhoneBound(phoneBound);
    }


    @Override
    public void setPurchaseInstructionsVersion(int version) {
        preferences.setPurchaseInstructionsVersion(version);
    }

    @Override
    public int getPurchaseInstructionsVersion() {
        return preferences.getPurchaseInstructionsVersion();
    }

    @Override
    public int getVipMode() {
        // Returns the raw stored level; VipLevel.intToMode turns it into an enum and maps unknown
        // values to NO_VIP.
        return preferences.getVipMode();
    }

    @Override
    public void setVipMode(VipLevel mode) {
        // Stores the enum, whose int form comes back from getVipMode.
        preferences.setVipMode(mode);
    }

    @Override
    public void setAutoCheckUpdateTime(long time) {
        preferences.setAutoCheckUpdateTime(time);
    }

    @Override
    public long getAutoCheckUpdateTime() {
        return preferences.getAutoCheckUpdateTime();
    }

    @Override
    public boolean isShortcutPermissionGranted() {
        return preferences.isShortcutPermissionGranted();
    }

    @Override
    public void setShortcutPermission(boolean granted) {
        preferences.setShortcutPermission(granted);
    }

    @Override
    public boolean isAutorunPermissionGranted() {
        return preferences.isAutorunPermissionGranted();
    }

    @Override
    public void setAutorunPermission(boolean granted) {
        preferences.setAutorunPermission(granted);
    }

    @Override
    public void hideGuidePage() {
        preferences.hideGuidePage();
    }

    @Override
    public boolean isGuidePageShown() {
        return preferences.isGuidePageShown();
    }

    @Override
    public void setBuyVipHelperShown(boolean show) {
        preferences.setBuyVipHelperShown(show);
    }

    @Override
    public boolean isBuyVipHelperShown() {
        return preferences.isBuyVipHelperShown();
    }

    @Override
    public void setDevelopShown(boolean show) {
        preferences.setDevelopShown(show);
    }

    @Override
    public boolean isDevelopShown() {
        return preferences.isDevelopShown();
    }

    @Override
    public void setAlreadyReported(boolean reported) {
        preferences.setAlreadyReported(reported);
    }

    @Override
    public boolean isAlreadyReported() {
        return preferences.isAlreadyReported();
    }

    @Override
    public void setMarketLastInterfaceName(String name) {
        preferences.setMarketLastInterfaceName(name);
    }

    @Override
    public String getMarketLastInterfaceName() {
        return preferences.getMarketLastInterfaceName();
    }

    @Override
    public void setFloatWindowEnabled(boolean enable) {
        preferences.setFloatWindowEnabled(enable);
    }

    @Override
    public boolean isFloatWindowEnabled() {
        return preferences.isFloatWindowEnabled();
    }

    @Override
    public void setApp32AppConfig(Set<String> packages) {
        // The package-name set is stored and returned through the preferences layer as given.
        preferences.setApp32AppConfig(packages);
    }

    @Override
    public Set<String> getApp32AppConfig() {
        return preferences.getApp32AppConfig();
    }

    @Override
    public void setAppConfig(String json) {
        // Config JSON is kept as a plain string; parsing is left to whoever reads it.
        preferences.setAppConfig(json);
    }

    @Override
    public String getAppConfig() {
        return preferences.getAppConfig();
    }

    @Override
    public void setFeatureConfig(String json) {
        preferences.setFeatureConfig(json);
    }

    @Override
    public String getFeatureConfig() {
        return preferences.getFeatureConfig();
    }

    @Override
    public void setSaveLoginTime(long time) {
        preferences.setSaveLoginTime(time);
    }

    @Override
    public long getSaveLoginTime() {
        return preferences.getSaveLoginTime();
    }

    @Override
    public void setAdAppLoadCacheTime(long time) {
        preferences.setAdAppLoadCacheTime(time);
    }

    @Override
    public long getAdAppLoadCacheTime() {
        return preferences.getAdAppLoadCacheTime();
    }

    @Override
    public void setBackupNewIconShown(boolean isShown) {
        preferences.setBackupNewIconShown(isShown);
    }

    @Override
    public boolean isBackupNewIconShown() {
        return preferences.isBackupNewIconShown();
    }

    @Override
    public void setShowDarkModeNewIcon(boolean isShow) {
        preferences.setShowDarkModeNewIcon(isShow);
    }

    @Override
    public boolean isDarkModeNewIconShown() {
        return preferences.isDarkModeNewIconShown();
    }

    @Override
    public void setNeedShowDarkModeDialog(boolean needShow) {
        preferences.setNeedShowDarkModeDialog(needShow);
    }

    @Override
    public boolean isNeedShowDarkModeDialog() {
        return preferences.isNeedShowDarkModeDialog();
    }

    @Override
    public void hideWelfareDialog() { preferences.hideWelfareDialog(); }

    @Override
    public boolean isWelfareDialogShown() { return preferences.isWelfareDialogShown(); }
}
