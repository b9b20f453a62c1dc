/*
 * Runs the account security screen's network actions through the session. Each public action adds
 * an Rx subscription to the shared disposable container; the work runs on the io scheduler and the
 * result arrives on the ui scheduler. Every result and error handler returns at once when no view
 * is attached, and otherwise dismisses progress first. Errors reach handleApiError only when they
 * are ANError. Logout and account cancellation share one pair of handlers, and the Huawei account
 * service calls (sign-out and authorization cancel) run alongside the server requests and only log
 * their outcome.
 */
package setting.accountsecurity.mvp;

import com.ixvirex.adocker.ADockerApp;
import app.logging.Logger;
import app.ui.mvp.presenter.BasePresenter;
import com.ixvirex.adocker.app.util2.hw.HwAccountUtils;
import app.util2.SchedulerProvider;
import data.manager.UserSession;
import com.ixvirex.adocker.data.network.model.BoundHwRequest;
import com.ixvirex.adocker.data.network.model.HwResponse;
import com.ixvirex.adocker.data.network.model.LogoutRequest;
import com.ixvirex.adocker.data.network.model.common.Response;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.androidnetworking.error.ANError;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class AccountSecurityPresenter<V extends AccountSecurityContract.AccountSecurityMvpView> extends BasePresenter<V>
        implements AccountSecurityContract.AccountSecurityMvpPresenter<V> {
    private static final String TAG = "AccountSecurityPresenter";

    @Inject
    public AccountSecurityPresenter(UserSession dataManager,
                                    SchedulerProvider schedulerProvider,
                                    CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void checkHwBound(String openId) {
        // Asks the session for the bound state with getHw; the response handler stores it on the
        // user and asks the view to refresh.
        getDisposables().add(getDataManager().getHw().subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(
                        this::onHwBoundResponse, this::onHwBoundError));
    }

    private void onHwBoundError(Throwable throwable) throws Exception {
        // Returning early while detached keeps a late result from reaching a view that has gone
        // away.
        if (!isViewAttached()) {
            return;
        }

        getView().dismissProgress();
        // Only ANError is handled. Any other failure just ends the progress indicator and shows
        // no message.
        if (throwable instanceof ANError) {
            handleApiError(((ANError) throwable));
        }
    }

    private void onHwBoundResponse(HwResponse response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().dismissProgress();
        // The flag is stored on the user before refreshHwBound is called, so the view refreshes
        // after the user state has changed.
        getUser().setHwBound(response.getData().isHwBound());
        getView().refreshHwBound();
    }

    @Override
    public void unbindHwAccount() {
        // Calls cancelHwId on the session; on success the Huawei authorization is also cancelled
        // and the server's message shown.
        getDisposables().add(getDataManager().cancelHwId().subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(
                        this::onUnbindResponse, this::onUnbindError));
    }

    private void onUnbindError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().dismissProgress();
        if (throwable instanceof ANError) {
            handleApiError(((ANError) throwable));
        }
    }

    private void onUnbindResponse(Response response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().dismissProgress();
        // Local Huawei authorization is cancelled only after the server confirms the unbind, so a
        // failed request leaves it in place.
        cancelHwAuthorization();

        getView().showMessage(response.getMessage());
    }

    /**
     * Does nothing when HwAccountUtils reports no Huawei sign-in. Otherwise it builds default auth
     * params asking for the authorization code and mobile number and asks the Huawei account
     * service to cancel authorization. The outcome is only logged: success, or the status code
     * when the failure is an ApiException; other failures log nothing.
     */
    public void cancelHwAuthorization() {
        if (!HwAccountUtils.isHwSignedIn()) {
            return;
        }
        AccountAuthParams authParams = new AccountAuthParamsHelper(
                AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode()
                .setMobileNumber().createParams();

        AccountAuthManager.getService(ADockerApp.getApp(), authParams).cancelAuthorization()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Logger.info(TAG, "onSuccess: ");
                        } else {
                            Exception exception = task.getException();
                            if (exception instanceof ApiException) {
                                int statusCode = ((ApiException) exception).getStatusCode();
                                Logger.info(TAG, "onFailure: " + statusCode);
                            }
                        }
                    }
                });
    }

    @Override
    public void logout() {

        // When not logged in this returns before any progress dialog or request, so the view is
        // left unchanged.
        if (!isLoggedIn()) {
            return;
        }

        getView().showProgressDialog();
        // The Huawei sign-out is started without waiting for it, and the server logout goes ahead
        // whatever its result.
        signOutHw();
        // The access token is read here, before logout wipes it on success.
        getDisposables().add(getDataManager().logout(
                new LogoutRequest(getDataManager().getAccessToken()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(
                        this::onLogoutResponse, this::onLogoutError));
    }

    /**
     * Cancels the account on the server. The answer is handled as logout's is: on success the
     * local user data is cleared and the screen closes.
     */
    @Override
    public void cancelAccount() {
        // Same guard as logout: when not logged in, nothing is shown or sent.
        if (!isLoggedIn()) {
            return;
        }
        getView().showProgressDialog();
        getDisposables().add(getDataManager().cancelAccount(
                new LogoutRequest(getDataManager().getAccessToken()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(
                        this::onLogoutResponse, this::onLogoutError));
    }

    /**
     * Shared by logout and cancelAccount; on failure the local session is left as it was and the
     * screen stays open.
     */
    private void onLogoutError(Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }

        getView().dismissProgress();
        if (throwable instanceof ANError) {
            handleApiError(((ANError) throwable));
        }
    }

    private void onLogoutResponse(Response response) throws Exception {

        if (!isViewAttached()) {
            return;
        }

        // Local logout runs only after the server accepted the request and only while a view is
        // attached; a detached view skips it.
        getDataManager().logout();

        getView().dismissProgress();
        // Closing the screen comes after progress is dismissed, so the dialog is not left open on
        // a finished view.
        getView().finish();
    }

    /**
     * Builds the same auth params as cancelHwAuthorization and asks the Huawei account service to
     * sign out, logging completion whether the task succeeded or failed.
     */
    private void signOutHw() {
        if (HwAccountUtils.isHwSignedIn()) {
            return;
        }
        AccountAuthParams authParams = new AccountAuthParamsHelper(
                AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode()
                .setMobileNumber().createParams();

        AccountAuthManager.getService(ADockerApp.getApp(), authParams).signOut()
                .addOnCompleteListener(task -> {
                    Logger.info(TAG, "signOut complete");
                });
    }

    @Override
    public void bindHwAccount(String authorizationCode) {

        // Sends the authorization code together with the id from HwAccountUtils.getHwUserId.
        getDisposables().add(getDataManager().boundHw(
                new BoundHwRequest(authorizationCode, HwAccountUtils.getHwUserId()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBindResponse, this::onBindError));
    }

    private void onBindError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().dismissProgress();
        if (throwable instanceof ANError) {
            handleApiError(((ANError) throwable));
        }
    }

    /**
     * A successful bind only shows the server's message; it does not update the user's bound flag
     * or refresh the view.
     */
    private void onBindResponse(Response response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().dismissProgress();
        getView().showMessage(response.getMessage());
    }

}
