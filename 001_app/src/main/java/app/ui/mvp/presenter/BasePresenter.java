/*
 * Holds presenter logic shared by MVP screens: the attached view, access to the session,
 * schedulers and disposables, login refresh, VIP checks, API error mapping and event reports.
 * Network calls run on the io scheduler and deliver results on the ui scheduler. Auto-login work
 * goes into the injected disposables, which onDetach disposes, while event reports go into a
 * separate set. attachView must come before any call that uses getView, and it also starts the
 * clock that reportEvent uses for spend time.
 */
package app.ui.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.config.DeviceHelper;
import app.logging.Logger;
import app.util2.SchedulerProvider;
import app.ui.mvp.view.BaseView;
import app.util2.CommonUtils;
import com.androidnetworking.error.ANError;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.ApiError;
import com.ixvirex.adocker.data.network.model.AutoLoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.data.network.model.common.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class BasePresenter<V extends BaseView> implements MvpPresenter<V> {
    private static final String TAG = "BasePresenter";
    private final UserSession dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable disposables;
    /**
     * Holds only event-report subscriptions; onDetach disposes the injected set, not this one.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private V view;
    /**
     * Millisecond time of the last attachView; reportEvent subtracts it from the current time to
     * fill spendTime. It stays 0 until a view is attached.
     */
    private long lastAttachTime = 0L;

    @Inject
    public BasePresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.disposables = compositeDisposable;
    }
    /**
     * On success the stored user is replaced with one built from the response. On failure the
     * session is logged out first. Only when a view is attached is it sent "dst_unknown", plus a
     * specific message checked for expiry first and then for device change.
     */
    private void handleLoginResponse(LoginResponse re) throws Exception {
        if (re.isSuccess()) {
            getDataManager().setUser(new User(re.getUser()));
        } else {
            getDataManager().logout();
            if (isViewAttached()) {
                getView().onMessage("dst_unknown");
                if (re.isExpire()) {
                    getView().showErrorResource(R.string.login_out_of_date);
                } else if (re.isDeviceChange()) {
                    getView().showErrorResource(R.string.device_id_changed_tip);
                }
            }
        }
    }

    private void handleAutoLoginError(Throwable throwable) throws Exception {
        User user = getDataManager().getUser();
        if (user == null) {
            return;
        }
        // 7 * 24 * 3600 * 1000 is 604,800,000 ms, or seven days, which still fits in an int. A
        // failed auto-login logs out only when the stored login is at least that old; a login six
        // days ago keeps the session.
        if (System.currentTimeMillis() - user.getLoginTime() >= 7 * 24 * 3600 * 1000) {
            getDataManager().logout();
        }
    }

    private void handleReportSuccess(String pageName, int eventType, int behavior, Response res) throws Exception {
        Logger.debug("ADocker_REPORT", "report success event page(%s),eventType(%s),behavior(%s)!", pageName, eventType, behavior);
        // Records that this page/event was reported, under the key reportEvent checks.
        getDataManager().setFlagFor(pageName, eventType + behavior, true);
    }

    /**
     * Reads the user's VIP flag only when logged in with a stored user, and does not check expiry,
     * unlike hasValidVip.
     */
    @Override
    public boolean isVip() {
        if (isLoggedIn()) {
            User user = getUser();
            if (user != null) {
                return user.isVip();
            }
        }
        return false;
    }

    @Override
    public void reportEvent(ReportEventRequest request) {
        if (!DeviceHelper.reportEnabled) {
            return;
        }
        String pageName = request.getData().getPageName();
        int eventType = request.getData().getType();
        int behavior = request.getData().getResult();
        // "Separation" events skip the already-reported check and are sent every time. Other
        // events are keyed by page name and eventType + behavior; for example, type 2 with result
        // 1 checks the flag under key 3.
        if (!"Separation".equals(pageName)) {
            // 事件发生过了，就无需重试
            if (getDataManager().isEnabledFor(pageName, eventType + behavior)) {
                return;
            }
        }
        long currentTime = System.currentTimeMillis();
        ReportEventRequest.DataBean dataBean = request.getData();
        dataBean.setAndroidId(DeviceHelper.getAndroidId());
        dataBean.setChannel(DeviceHelper.getChannelName());
        dataBean.setVersionCode(CommonUtils.getVersionCode(ADockerApp.getApp()));
        // A logged-out user reports without a phone number.
        User user = getDataManager().getUser();
        dataBean.setPhoneNum(user == null ? null : user.getPhoneNum());
        // A zero time counts as unset. A caller-supplied event or spend time is kept; otherwise
        // event time becomes now, and spend time becomes now minus lastAttachTime.
        if (dataBean.getEventTime() == 0L) {
            dataBean.setEventTime(currentTime);
        }
        if (dataBean.getSpendTime() == 0L) {
            dataBean.setSpendTime(currentTime - lastAttachTime);
        }
        // Only a success sets the reported flag, so a failed report is just logged and may be sent
        // again later.
        subscriptions.add(getDataManager().reportEvent(request).subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(
                res -> this.handleReportSuccess(pageName, eventType, behavior, res),
                throwable -> {
                    Logger.debug("ADocker_REPORT", "report fail event page(%s),eventType(%s),behavior(%s)!", pageName, eventType, behavior);
                    Logger.error("ADocker_REPORT",throwable);
                }
            ));
    }

    @Override
    public void autoLoginDefault() {
        autoLogin(false);
    }

    @Override
    public void onAttach(Context context) {

    }

    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new BasePresenter.MvpViewNotAttachedException();
        }
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public UserSession getDataManager() {
        return dataManager;
    }

    public V getView() {
        return view;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * VIP is valid only for a logged-in, stored user whose VIP has not expired.
     */
    @Override
    public boolean hasValidVip() {
        return isLoggedIn() && getUser() != null && !getUser().expireVip();
    }

    @Override
    public void handleApiError(ANError error) {
        // Checks run in order. A missing error or body gives the default message, and error code 0
        // with connectionError or requestCancelledError maps to its own string before any parsing.
        if (error == null || error.getErrorBody() == null) {
            getView().onErrorResource(R.string.api_default_error);
            return;
        }
        if (error.getErrorCode() == 0 && error.getErrorDetail().equals("connectionError")) {
            getView().onErrorResource(R.string.connection_error);
            return;
        }
        if (error.getErrorCode() == 0 && error.getErrorDetail().equals("requestCancelledError")) {
            getView().onErrorResource(R.string.api_retry_error);
            return;
        }

        Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

        try {
            ApiError apiError = gson.fromJson(error.getErrorBody(), ApiError.class);

            if (apiError == null || apiError.getMessage() == null) {
                getView().onErrorResource(R.string.api_default_error);
                return;
            }

            // 401 and 403 clear the stored user, log an HttpError analytics event and send the
            // view to onDstUnknown. Any other code shows the server's message as it is.
            switch (error.getErrorCode()) {
                case 401:
                case 403:
                    clearUser();
                    AnalyticsTracker.trackEvent("HttpError");
                    getView().onDstUnknown();
                    break;

                default:
                    getView().onError(apiError.getMessage());
                    break;
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            // A body that is not valid JSON, or a null met while parsing, is logged and shown as
            // the default message.
            Logger.warn(TAG, "handleApiError", e);
            getView().onErrorResource(R.string.api_default_error);

        }
    }

    @Override
    public void clearUser() {
        getDataManager().setUser(null);
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        this.lastAttachTime = System.currentTimeMillis();
    }

    @Override
    public boolean isLoggedIn() {
        return getDataManager().isLoggedInToServer();
    }

    @Override
    public User getUser() {
        return getDataManager().getUser();
    }

    /**
     * A null user returns false with no view call. A VIP that was never bought or has expired
     * opens the VIP page for featureKey. Otherwise access is granted only when logged in, which
     * also refreshes the login if it has expired; a stored user without a login goes to
     * onDstUnknown. Access is tracked in every case.
     */
    @Override
    public boolean checkFeatureAccess(String featureKey) {
        boolean access = false;
        User user = getUser();
        if (user != null) {
            if(user.noVipForever() || user.expireVip()) {
                getView().openVipPage(featureKey);
            } else {
                if (isLoggedIn()) {
                    access = true;
                    autoLoginDefault();
                } else {
                    getView().onDstUnknown();
                }
            }
        }
        AnalyticsTracker.trackFeatureAccess(getUser(), featureKey);
        return access;
    }

    @Override
    public void onDetach() {
        // Cancels pending auto-login work and drops the view, so isViewAttached is false
        // afterwards.
        disposables.dispose();
        view = null;
    }

    @Override
    public void autoLogin(boolean showError) {
        if (TextUtils.isEmpty(getDataManager().getAccessToken())) {
            Logger.debug("ADocker", "have no token,so we don't to auto login");
            return;
        }
        // Requires a stored access token. With showError false it runs only when the session
        // reports the login as expired; with true it runs whenever a token exists.
        if (!showError && !getDataManager().isLoginExpired()) {
            return;
        }
        getDisposables().add(getDataManager().autoLogin(new AutoLoginRequest())
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(
                re-> this.handleLoginResponse(re),
                throwable -> this.handleAutoLoginError(throwable)
            ));
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.onAttach(MvpView) before" +
                " requesting data to the Presenter");
        }
    }
}
