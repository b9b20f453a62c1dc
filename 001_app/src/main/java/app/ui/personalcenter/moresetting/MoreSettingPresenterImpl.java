/*
 * Runs the more-settings logout flows. logout shows progress, signs out of the Huawei account when
 * HMS is available, then sends a logout request with the current access token. logoutAndExit
 * instead sends an account-cancel request with the same token. Both requests run on the io
 * scheduler, deliver results on the ui scheduler, and add their subscriptions to the presenter's
 * disposables. On success the local session is cleared, progress is dismissed and the view is
 * finished; on failure progress is dismissed and network errors go to handleApiError.
 */
package app.ui.personalcenter.moresetting;

import android.app.Activity;

import com.ixvirex.adocker.data.network.model.LogoutRequest;
import com.ixvirex.adocker.data.network.model.common.Response;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;

import app.shared.core.util.common.HmsHelper;
import app.logging.Logger;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import com.androidnetworking.error.ANError;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class MoreSettingPresenterImpl<V extends MoreSettingContract.MoreSettingView> extends BasePresenter<V> implements MoreSettingContract.MoreSettingPresenter<V> {

    private static final String TAG = "MoreSettingMvpPresenter";

    @Inject
    public MoreSettingPresenterImpl(UserSession dataManager,
                                    SchedulerProvider schedulerProvider,
                                    CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    private void onLogoutSuccess(Response response) throws Exception {
        // If the view is gone when the response arrives, the whole handler is skipped, including
        // the local session logout.
        if (!isViewAttached()) {
            return;
        }
        // The local session is cleared before the view is finished, so the screen closes in the
        // logged-out state.
        getDataManager().logout();
        getView().dismissProgress();
        getView().finish();
    }

    /**
     * Progress is always dismissed once a view is attached. Only ANError errors reach handleApiError,
     * and any other error ends without further handling.
     */
    private void onLogoutError(Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().dismissProgress();
        if (e instanceof ANError) {
            handleApiError((ANError) e);
        }
    }

    private void onRemoteLogoutSuccess(Response response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getDataManager().logout();
        getView().dismissProgress();
        getView().finish();
    }

    private void onRemoteLogoutError(Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().dismissProgress();
        if (e instanceof ANError) {
            handleApiError((ANError) e);
        }
    }

    @Override
    public void logout() {
        // A user who is not logged in gets no progress dialog and no request.
        if (!isLoggedIn()) {
            return;
        }
        getView().showProgressDialog();
        // The HMS sign-out starts before the server call and is not awaited. Its result is only
        // logged and does not affect the server logout.
        signOutHuaweiAccount();
        getDisposables().add(getDataManager().logout(new LogoutRequest(getDataManager().getAccessToken()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onLogoutSuccess(response),
                        throwable -> onLogoutError(throwable)));
    }

    public void signOutHuaweiAccount() {
        if (!HmsHelper.isHmsSupported()) {
            return;
        }
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .setMobileNumber()
                .createParams();
        // The cast requires the attached view to be an Activity; the account service is obtained
        // for that activity.
        Activity activity = (Activity) getView();
        //sign out
        Task<Void> signOutTask = AccountAuthManager.getService(activity, authParams).signOut();
        signOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger.info(TAG, "signOut complete");
            }
        });
    }

    @Override
    public void logoutAndExit() {
        // Uses the same guard as logout, but this path skips the HMS sign-out and sends a
        // cancel-account request.
        if (!isLoggedIn()) {
            return;
        }
        getView().showProgressDialog();

        getDisposables().add(getDataManager().cancelAccount(new LogoutRequest(getDataManager().getAccessToken()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onRemoteLogoutSuccess(response),
                        throwable -> onRemoteLogoutError(throwable)));
    }
}
