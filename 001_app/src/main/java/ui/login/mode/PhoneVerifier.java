package ui.login.mode;

import android.view.View;
import android.widget.TextView;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.LoginByHwRequest;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.app.util2.hw.HwAccountUtils;

import app.config.DeviceHelper;
import app.shared.core.util.common.ToastUtils;
import app.splash.BaseActivity;
import app.ui.base.mvp.BaseMvpDelegate;
import app.ui.mvp.presenter.BasePresenter;

/**
 * Huawei ID helper: onStart logs in with the Huawei ID signed in on the phone, startBinding hands
 * its authorization code to the screen, and confirm checks the phone number and SMS code typed
 * on the screen. The callback runs once the user is logged in; the dismiss listener when the
 * Huawei ID gives no login.
 */
public class PhoneVerifier extends BaseMvpDelegate {

    private View root;
    private AgreementChecker checker;
    private AuthCodeCallback authCodeCallback;
    private DismissListener dismissListener;

    private void signIn(AuthCodeCallback onAuthCode) {
        AccountAuthParams params = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode().createParams();
        AccountAuthManager.getService(mvpView, params).silentSignIn()
                .addOnSuccessListener(account -> onAuthCode.onAuthCode(account.getAuthorizationCode()))
                .addOnFailureListener(e -> {
                    ToastUtils.showToast(mvpView, R.string.hw_not_signed_in);
                    dismiss();
                });
    }

    private void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void onLoginResponse(LoginResponse response) {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().dismissProgress();
        if (response.getStatusCode() == 200) {
            getDataManager().setUser(new User(response.getUser()));
            callback.run();
        } else {
            getMvpView().onErrorResource(R.string.response_code_error);
            dismiss();
        }
    }

    private void onLoginError(Throwable throwable) {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().dismissProgress();
        dismiss();
        if (throwable instanceof com.androidnetworking.error.ANError) {
            handleError((com.androidnetworking.error.ANError) throwable);
        }
    }

    private void login(io.reactivex.Single<LoginResponse> request) {
        getMvpView().showProgressDialog();
        getDisposables().add(request
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onLoginResponse, this::onLoginError));
    }

    /**
     * Logs in with the signed-in Huawei ID.
     */
    @Override
    public void onStart() {
        signIn(this::loginWithHw);
    }

    private boolean loginWithHw(String authCode) {
        login(getDataManager().loginByHw(new LoginByHwRequest(authCode,
                HwAccountUtils.getHwUserId(), DeviceHelper.getDeviceId())));
        return true;
    }

    @Override
    public void onStop() {
    }

    public void startBinding() {
        signIn(authCodeCallback);
    }

    /**
     * Logs in with the phone number and SMS code on the screen, unless the checker stops it.
     */
    public void confirm() {
        String phone = ((TextView) root.findViewById(R.id.et_phone_num)).getText().toString().trim();
        String code = ((TextView) root.findViewById(R.id.et_verification_code)).getText().toString().trim();
        if (checker != null && checker.check(phone)) {
            return;
        }
        login(getDataManager().login(new LoginRequest(phone, code, DeviceHelper.getDeviceId())));
    }

    public void release() {
        clearReferences();
    }

    @Override
    public void clearReferences() {
        super.clearReferences();
        root = null;
        checker = null;
        authCodeCallback = null;
        dismissListener = null;
    }

    public interface AgreementChecker {
        /** True stops the request. */
        boolean check(String text);
    }

    public interface AuthCodeCallback {
        boolean onAuthCode(String authCode);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public static class PhoneVerifierBuilder extends BaseMvpDelegate.Arguments {
        private AgreementChecker checker;
        private AuthCodeCallback authCodeCallback;
        private DismissListener dismissListener;

        public PhoneVerifierBuilder(BaseActivity activity, BasePresenter presenter, View root, Callback callback) {
            super(activity, presenter, root, callback);
        }

        public PhoneVerifierBuilder setAgreementChecker(AgreementChecker checker) {
            this.checker = checker;
            return this;
        }

        public PhoneVerifierBuilder setAuthCodeCallback(AuthCodeCallback authCodeCallback) {
            this.authCodeCallback = authCodeCallback;
            return this;
        }

        public PhoneVerifierBuilder setCallback(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public PhoneVerifier build() {
            PhoneVerifier verifier = new PhoneVerifier();
            verifier.attachView(mvpView, presenter, view, callback);
            verifier.root = view;
            verifier.checker = checker;
            verifier.authCodeCallback = authCodeCallback;
            verifier.dismissListener = dismissListener;
            return verifier;
        }
    }
}
