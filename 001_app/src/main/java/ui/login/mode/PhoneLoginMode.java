/*
 * Runs phone-number login with an SMS code. attachView creates a 60-second countdown, binds the
 * views and installs the text watchers and the code-button click. A click on the code button goes
 * through onGetCodeClick to onStop, which starts the countdown and requests a code. A
 * six-character code typed into the code field, or a call to onStart, submits the login. The mode
 * field records whether the code button is idle (VERITY_MODE) or counting down (RETRY_MODE);
 * updateCodeButton, the timer and the phone watcher read or set it. Server results arrive on the
 * UI scheduler and are dropped when the view is detached.
 */
package ui.login.mode;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.ApiError;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.data.network.model.PhoneSendRequest;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.ui.base.widgets.text.ClearEditText;

import app.splash.BaseActivity;
import app.ui.mvp.presenter.BasePresenter;
import app.ui.base.mvp.BaseMvpDelegate;
import app.util2.CommonUtils;
import app.analytics.AnalyticsTracker;
import app.shared.core.util.common.ToastUtils;
import app.config.DeviceHelper;

public class PhoneLoginMode extends BaseMvpDelegate {
    /**
     * 模式Tag
     */
    public static final String MODE_NAME = "PhoneLoginMode";

    /**
     * Phone length that enables the code button; it is compared after trimming.
     */
    private static final int PHONE_LENGTH = 11;
    /**
     * Length of the trimmed code at which the code watcher may submit the login by itself.
     */
    private static final int CODE_LENGTH = 6;
    /**
     * May be null when the layout has no checkbox. Both places that read it treat null as
     * agreement given.
     */
    @Nullable
    private CheckBox agreementCheckBox;
    private ClearEditText phoneInput;
    private ClearEditText codeInput;
    private TextView codeButton;
    /**
     * Created in attachView. updateCodeButton and clearReferences call it, so both need attachView
     * to have run first.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by the builder after attachView; read only by the code watcher.
     */
    private AgreementChecker checker;
    /**
     * Starts idle. It is set at the end of every updateCodeButton call and by the timer's
     * onFinish.
     */
    private PhoneLoginState mode = PhoneLoginState.VERITY_MODE;

    /**
     * With no checkbox, or with the box checked, the click goes to onStop, which starts the
     * countdown and requests the code.
     */
    private void onGetCodeClick(View view) {
        if (agreementCheckBox == null) {
            onStop();
        } else if (agreementCheckBox.isChecked()) {
            onStop();
        } else {
            ToastUtils.showToast(mvpView, R.string.need_agree_agreement_first);
        }
    }

    /**
     * Status 200 focuses the code field with the sent toast, and 201 shows the repeated-code
     * toast. Other statuses show nothing. The countdown started by onStop keeps running in each
     * case.
     */
    private void onSendCodeResponse(ApiError response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        switch (response.getStatus()) {
            case 200:
                showCodeSentMessage(PhoneLoginState.RETRY_MODE);
                break;
            case 201:
                showCodeSentMessage(PhoneLoginState.VERITY_MODE);
                break;
            default:
                break;
        }
    }

    /**
     * The countdown keeps running after a failed send, so the button stays disabled until the
     * timer finishes.
     */
    private void onSendCodeError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().onErrorResource(R.string.verified_code_send_failed);
    }

    /**
     * phoneNumber is captured by the subscribe lambda so the analytics calls can be tagged with
     * it.
     */
    private void onLoginResponse(String phoneNumber, LoginResponse loginResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // Only 200 logs in. 410 to 413 and 400 each show their own message, but only 410, 411 and
        // 412 are tracked. Any other status shows the unknown-error message.
        switch (loginResponse.getStatusCode()) {
            case 200:
                AnalyticsTracker.trackLoginSuccess(phoneNumber);
                getDataManager().setUser(new User(loginResponse.getUser()));
                sendReport(new ReportEventRequest("Login", 1, 11));
                callback.run();
                break;
            case 410:
                AnalyticsTracker.trackResponseCodeError(phoneNumber);
                getMvpView().onErrorResource(R.string.response_code_error);
                break;
            case 411:
                AnalyticsTracker.trackCodeExpired(phoneNumber);
                getMvpView().onErrorResource(R.string.verification_code_expired);
                break;
            case 412:
                AnalyticsTracker.trackCodeInUse(phoneNumber);
                getMvpView().onErrorResource(R.string.verification_code_is_in_use);
                break;
            case 413:
                getMvpView().onErrorResource(R.string.phone_number_error);
                break;
            case 400:
                getMvpView().onErrorResource(R.string.login_time_error);
                break;
            default:
                getMvpView().onErrorResource(R.string.unknown_error);
                break;
        }
        // Progress is cleared after every status, on success only after callback has run.
        getMvpView().dismissProgress();
    }

    private void onLoginError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        // Progress is dismissed before the type check, so every error clears it. Only com.androidnetworking.error.ANError
        // errors reach handleError; any other error shows the default message.
        getMvpView().dismissProgress();
        if (throwable instanceof com.androidnetworking.error.ANError) {
            handleError((com.androidnetworking.error.ANError) throwable);
        } else {
            getMvpView().onErrorResource(R.string.api_default_error);
        }
    }

    private void sendVerifyCode(String phoneNumber) {
        // An empty or invalid number returns before any request. onStop has already put the
        // button in its countdown, so an invalid number takes it back out.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            getMvpView().onErrorResource(R.string.empty_phone_number);
            return;
        } else if (!CommonUtils.isPhoneValid(phoneNumber)) {
            updateCodeButton(PhoneLoginState.VERITY_MODE);
            getMvpView().onErrorResource(R.string.invalid_phone_number);
            return;
        }

        // Only a non-empty number that passes isPhoneValid reaches this request. The subscription
        // is kept in the disposables.
        getDisposables().add(getDataManager().sendPhoneCode(new PhoneSendRequest(phoneNumber))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onSendCodeResponse, this::onSendCodeError));
    }

    /**
     * Only emptiness is checked here; no length or format check is made before the request.
     */
    private void submitLogin(String phoneNumber, String code) {
        if (TextUtils.isEmpty(phoneNumber)) {
            getMvpView().onErrorResource(R.string.empty_phone_number);
        } else if (TextUtils.isEmpty(code)) {
            getMvpView().onErrorResource(R.string.empty_verified_code);
        } else {
            // Progress is shown only when a request is actually sent. onLoginResponse and
            // onLoginError each clear it.
            getMvpView().showProgressDialog();
            getDisposables().add(getDataManager().login(new LoginRequest(phoneNumber,
                    code, DeviceHelper.getDeviceId()))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(loginResponse -> onLoginResponse(phoneNumber, loginResponse),
                            this::onLoginError));
        }
    }

    /**
     * The state acts as a selector. RETRY_MODE, passed for status 200, focuses the code field.
     * VERITY_MODE, passed for 201, only shows a toast. The button is not touched here.
     */
    private void showCodeSentMessage(PhoneLoginState state) {
        if (state == PhoneLoginState.RETRY_MODE) {
            codeInput.requestFocus();
            ToastUtils.showToast(mvpView, R.string.verified_code_send_succeed);
        } else if (state == PhoneLoginState.VERITY_MODE) {
            ToastUtils.showToast(mvpView, R.string.repeated_successful_response_codes);
        }
    }

    /**
     * RETRY_MODE disables the button and restarts the timer; cancelling first makes a repeated
     * start count again from 60000 ms. Any other mode cancels the timer and enables the button
     * only when the trimmed phone is exactly 11 characters.
     */
    private void updateCodeButton(PhoneLoginState mode) {
        if (mode == PhoneLoginState.RETRY_MODE) {
            codeButton.setEnabled(false);
            // 60 matches the timer's 60000 ms total, so the text is right before the first tick
            // arrives.
            codeButton.setText(mvpView.getString(R.string.regain_verification_code, 60));
            codeButton.setTextColor(AppCompatResources.getColorStateList(mvpView,
                    R.color.text_annotation));

            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            String phoneNumber = phoneInput.getText().toString().trim();
            if (phoneNumber.length() == PHONE_LENGTH) {
                codeButton.setEnabled(true);
                codeButton.setTextColor(AppCompatResources.getColorStateList(mvpView, R.color.theme_color));
            } else {
                codeButton.setEnabled(false);
                codeButton.setTextColor(AppCompatResources.getColorStateList(mvpView,
                        R.color.text_annotation));
            }
            codeButton.setText(R.string.get_verification_code);

            countDownTimer.cancel();
        }
        // Stored after the button update, so the phone watcher sees the new mode from here on.
        this.mode = mode;
    }

    /**
     * Both fields share one watcher class, which tells them apart by the view it was built with.
     */
    private void bindListeners() {
        phoneInput.addTextChangedListener(new PhoneInputWatcher(phoneInput));
        codeInput.addTextChangedListener(new PhoneInputWatcher(codeInput));

        codeButton.setOnClickListener(this::onGetCodeClick);
    }

    /**
     * A saved phone number from the presenter's user is prefilled. bindListeners has not run yet,
     * so setText triggers no watcher and updateCodeButton is called directly to recompute the
     * button.
     */
    private void bindViews(View root) {
        phoneInput = root.findViewById(R.id.et_phone_num);
        codeButton = root.findViewById(R.id.get_verified_code);
        agreementCheckBox = root.findViewById(R.id.checkbox);
        codeInput = root.findViewById(R.id.et_verification_code);

        User user = presenter.getUser();
        if (user != null && !TextUtils.isEmpty(user.getPhoneNum())) {
            phoneInput.setText(user.getPhoneNum());
            updateCodeButton(PhoneLoginState.VERITY_MODE);
        }
    }

    public void setChecker(AgreementChecker checker) {
        this.checker = checker;
    }

    /**
     * Cancelling the timer stops its ticks from updating the button after cleanup.
     */
    @Override
    public void clearReferences() {
        super.clearReferences();
        checker = null;
        countDownTimer.cancel();
    }

    /**
     * Starts the countdown first, then passes the untrimmed field text to sendVerifyCode.
     */
    @Override
    public void onStop() {
        updateCodeButton(PhoneLoginState.RETRY_MODE);
        String phoneNumber = phoneInput.getText().toString();
        sendVerifyCode(phoneNumber);
    }

    /**
     * Submits whatever the fields hold. submitLogin rejects empty values before any request.
     */
    @Override
    public void onStart() {
        String phoneNumber = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        submitLogin(phoneNumber, code);
    }

    @Override
    public void attachView(BaseActivity activity, BasePresenter presenter, View root, Callback callback) {
        super.attachView(activity, presenter, root, callback);

        // 60000 ms in 1000 ms steps. Each tick shows the whole seconds left: 42500 ms gives 42500
        // / 1000 = 42.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText(ADockerApp.getApp().getString(R.string.regain_verification_code,
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Returns the button to idle. updateCodeButton re-enables it only if the phone
                // still has 11 characters.
                mode = PhoneLoginState.VERITY_MODE;
                updateCodeButton(mode);
            }
        };

        // Views must be bound first, because bindListeners uses the fields that bindViews sets.
        bindViews(root);
        bindListeners();
    }

    /**
     * States of the code button; getType exposes the numeric value given to each state.
     */
    public enum PhoneLoginState {
        /**
         * 验证码模式
         */
        VERITY_MODE(0),
        /**
         * 重试模式
         */
        RETRY_MODE(1);

        private final int mType;

        PhoneLoginState(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

    }

    /**
     * Inner class so it can read the outer fields and mode. It works only once bindViews has
     * filled phoneInput, codeInput and codeButton.
     */
    public class PhoneInputWatcher implements TextWatcher {

        private final View view;

        public PhoneInputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Phone edits enable the button only at exactly 11 trimmed characters while idle.
            // During a countdown it stays disabled. A shorter number during a countdown leaves the
            // button as it is.
            if (view.equals(phoneInput)) {
                if (phoneInput.getText().toString().trim().length() == PHONE_LENGTH) {
                    if (mode == PhoneLoginState.VERITY_MODE) {
                        codeButton.setEnabled(true);
                        codeButton.setTextColor(AppCompatResources.getColorStateList(mvpView,
                                R.color.theme_color));
                    } else {
                        codeButton.setEnabled(false);
                        codeButton.setTextColor(AppCompatResources.getColorStateList(mvpView, R.color.text_annotation));
                    }
                } else {
                    if (mode == PhoneLoginState.VERITY_MODE) {
                        codeButton.setEnabled(false);
                        codeButton.setTextColor(AppCompatResources.getColorStateList(mvpView, R.color.text_annotation));
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submits by itself once the trimmed code reaches 6 characters, but only when
            // checker.check returns false, and then only with the checkbox absent or checked.
            if (view.equals(codeInput)) {
                String code = codeInput.getText().toString().trim();
                String phoneNumber = phoneInput.getText().toString().trim();
                if (code.length() == CODE_LENGTH && !checker.check()) {
                    if (agreementCheckBox == null) {
                        onStart();
                    } else if (agreementCheckBox.isChecked()) {
                        onStart();
                    } else {
                        ToastUtils.showToast(mvpView, R.string.need_agree_agreement_first);
                    }
                }
            }
        }
    }

    /**
     * Supplied by the hosting screen. A false result from check lets the code watcher submit the
     * login.
     */
    public interface AgreementChecker {
        boolean check();
    }

    /**
     * build attaches the view before setting the checker, so watchers installed during attachView
     * see a null checker until build returns.
     */
    public static class PhoneLoginModeBuilder extends BaseMvpDelegate.Arguments {
        public AgreementChecker checker;

        public PhoneLoginModeBuilder(BaseActivity activity, BasePresenter presenter, View root, Callback callback) {
            super(activity, presenter, root, callback);
        }

        public PhoneLoginModeBuilder setChecker(AgreementChecker checker) {
            this.checker = checker;
            return this;
        }

        public PhoneLoginMode build() {
            PhoneLoginMode mode = new PhoneLoginMode();
            mode.attachView(mvpView, presenter, view, callback);
            mode.setChecker(checker);
            return mode;
        }
    }

}
