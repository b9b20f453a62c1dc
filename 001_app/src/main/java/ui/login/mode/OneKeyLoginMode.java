/*
 * Runs one-key login through FlashSdk. onStop builds the auth page configuration, hands it to the
 * SDK and opens the page. The SDK then reports back through onOpenAuthResult when the page opens
 * and through onOneKeyAuthResult when auth ends. On success the token from the SDK's JSON result
 * goes to the server through requestFlashLogin. The response either stores the user, reports a
 * login event and runs the shared callback, or calls the dismiss listener. The agreed flag is
 * written by the SDK action listener that attachView installs, and the Huawei login button reads
 * it.
 */
package ui.login.mode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.FlashLoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;

import app.shared.core.util.common.EnvUtils;
import app.logging.Logger;
import app.splash.BaseActivity;
import app.ui.mvp.presenter.BasePresenter;
import app.ui.base.mvp.BaseMvpDelegate;
import app.config.DeviceHelper;
import app.shared.core.util.common.DensityUtils;
import app.shared.core.util.common.ToastUtils;

import lib.auth.flash.FlashSdk;

import org.json.JSONObject;

/**
 * 一键登录模式
 */
public class OneKeyLoginMode extends BaseMvpDelegate {

    /**
     * 模式Tag
     */
    public static final String MODE_NAME = "ShanYanLoginMode";
    /**
     * Result code that both SDK callbacks treat as success.
     */
    private static final int SUCCESS_CODE = 1000;
    /**
     * Auth result code that runs callback instead of dismissing with the start-error toast.
     */
    private static final int CANCEL_CODE = 1011;
    /**
     * Base dialog offset; getDialogOffset adds the bottom inset or the navigation bar height to
     * it.
     */
    private static final int DEFAULT_OFFSET = 400;

    /**
     * Set by the builder only after attachView has run, and reset to null by clearReferences.
     */
    private AgreementChecker agreementChecker;
    /**
     * Its onDismiss is called on a switch-login click, a failed auth or open result, an empty
     * token, a non-200 login response and any network error.
     */
    private LoginDismissListener dismissListener;

    /**
     * Starts false; becomes true only when the last SDK action event with resultCode 2 carried
     * status 1.
     */
    private boolean agreed;

    private void onOneKeyAuthResult(int resultCode, String result) {
        // result 中含登录 token，不写入日志
        Logger.i("ADocker", "OneKeyLoginListener getAuthCode = %s, " +
                "isDetached = %s", resultCode, isViewDetached());
        // Results that arrive after the view detached are dropped, so no request, toast or
        // dismissal follows.
        if (isViewDetached()) {
            return;
        }
        // 1000 forwards the SDK result string, from which requestFlashLogin parses the token. 1011
        // runs the callback. Any other code calls onDismiss and shows the start-error toast.
        if (resultCode == SUCCESS_CODE) {
            requestFlashLogin(result);
        } else if (resultCode == CANCEL_CODE) {
            callback.run();
        } else {
            dismissListener.onDismiss();
            ToastUtils.showToast(mvpView, R.string.flash_login_start_error);
        }
    }

    /**
     * Builds the configuration that onStop hands to FlashSdk. It inflates the custom layouts and
     * reads resources from both the context argument and mvpView.
     */
    private i.i.a.i.c_2 buildAuthView(Context context) {
        Resources resources = context.getResources();

        i.i.a.i.c_2.b_2 authViewBuilder = new i.i.a.i.c_2.b_2();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent. It is passed to the A3 call at the end of the chain.
        View authLayout = inflater.inflate(R.layout.flash_login, null);
        TextView switchLoginMethodTextView = authLayout.findViewById(R.id.switch_login_method);
        switchLoginMethodTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ResourcesCompat.getDrawable(context.getResources(),
                        R.mipmap.pic_phone_login, null), null, null);
        switchLoginMethodTextView.setText(R.string.phone_login);
        // Switching to phone login only calls onDismiss; no SDK call is made here.
        switchLoginMethodTextView.setOnClickListener(this::onSwitchLoginClick);

        // The Huawei login entry stays hidden unless both device checks pass.
        if (DeviceHelper.isHuawei() && DeviceHelper.isHuaweiRom()) {
            authLayout.findViewById(R.id.huawei_login).setVisibility(View.VISIBLE);
            authLayout.findViewById(R.id.huawei_login).setOnClickListener(v -> onHuaweiLoginClick(context, v));
        }

        //其它登录View
        // consume click event
        authLayout.findViewById(R.id.other_login_container).setOnClickListener(v -> {
        });

        // Given match-parent params because inflating with a null parent leaves the view without
        // layout params.
        View loadingView = inflater.inflate(R.layout.flash_login_loading, null);
        loadingView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // Recomputed on every build, so each onStop reads the current insets.
        int dialogOffset = getDialogOffset(context);
        // Drawables come from mvpView rather than the context argument. onStop passes mvpView as
        // that context, so both resolve against the same activity.
        Drawable dialogBackground = AppCompatResources.getDrawable(mvpView, R.drawable.bg_login_dialog_shape);
        Drawable dialogCloseDrawable = AppCompatResources.getDrawable(mvpView, R.mipmap.dialog_icon_close);
        Drawable checkBoxCheckedDrawable = AppCompatResources.getDrawable(mvpView, R.drawable.ic_checkbox_checked);
        Drawable checkBoxUncheckedDrawable = AppCompatResources.getDrawable(mvpView, R.drawable.ic_checkbox_unchecked);
        Drawable authenticateButtonDrawable = AppCompatResources.getDrawable(mvpView, R.drawable.button_selector);
        // 授权界面配置
        return authViewBuilder
                .d2(true, DensityUtils.dpToPx(context, DensityUtils.getScreenHeight(context)), dialogOffset, 0, 0, true)
                .R1(dialogBackground)
                .G2(resources.getString(R.string.please_login))
                .I2(resources.getColor(R.color.anti_day_100))
                .J2(18)
                .F2(dialogCloseDrawable)
                .D2(32)
                .z2(32)
                .A2(14)
                .s2(true)
                .Q2(resources.getColor(R.color.anti_day_100))
                .N2(25)
                .R2(22)
                .I3(true)
                .m2(resources.getString(R.string.flash_login_btn_text))
                .o2(resources.getColor(R.color.white))
                .i2(authenticateButtonDrawable)
                .l2(86)
                .p2(16)
                .q2(300)
                .h2(40)
                .O1(resources.getString(R.string.use_agreement), "https://legal.example/agreement/use.html")
                .Q1(resources.getString(R.string.privacy_policy),
                        "https://legal.example/agreement/privacy.html?channel=")
                .N1(resources.getColor(R.color.text_annotation), resources.getColor(R.color.theme_color))
                .t3(resources.getString(R.string.privacy_text_1), resources.getString(R.string.privacy_text_2),
                        resources.getString(R.string.privacy_text_3), resources.getString(R.string.privacy_text_4),
                        resources.getString(R.string.privacy_text_5))
                .l3(16)
                .w3(10)
                .p3(true)
                .S2(true)
                .X1(false)
                .q3(false)
                .a2(16, 16)
                .V3(0, 0)
                .Y1(4, 4, 4, 4)
                .b2(checkBoxCheckedDrawable)
                .S3(checkBoxUncheckedDrawable)
                .V2(resources.getString(R.string.need_agree_agreement_first))
                .g2(loadingView)
                .B3(true)
                .A3(authLayout, true, 0, 0, 0, 0, null)
                .L1();
    }

    /**
     * Prefers the window's bottom inset when EnvUtils.isWindowInsetsSupported() and insets are
     * available, and falls back to the navigation bar height otherwise. With neither, the offset
     * is exactly 400.
     */
    private int getDialogOffset(Context context) {
        // Example: a bottom inset of 48 gives 400 plus dpToPx(context, 48). getRootWindowInsets
        // returns null while the decor view is not attached, which sends the call to the
        // navigation bar branch.
        int offset;
        if (EnvUtils.isWindowInsetsSupported() && mvpView.getWindow().getDecorView().getRootWindowInsets() != null) {
            offset = DEFAULT_OFFSET + DensityUtils.dpToPx(context, mvpView.getWindow().getDecorView().getRootWindowInsets().getSystemWindowInsetBottom());
        } else {
            // Without usable insets, a navigation bar adds dpToPx of its height. Otherwise the
            // offset stays at the base value.
            if (DensityUtils.hasNavigationBar(mvpView)) {
                offset = DEFAULT_OFFSET + DensityUtils.dpToPx(context, DensityUtils.getNavigationBarHeight(context));
            } else {
                offset = DEFAULT_OFFSET;
            }
        }
        return offset;
    }

    private void onSwitchLoginClick(View view) {
        dismissListener.onDismiss();
    }

    /**
     * Proceeds only when the SDK last reported status 1 for action 2. Otherwise a toast asks for
     * agreement and the auth page stays open.
     */
    private void onHuaweiLoginClick(Context context, View view) {
        if (agreed) {
            agreementChecker.check();
            // Called after the agreement checker has run, to end the SDK auth page.
            FlashSdk.getInstance().finishAuth();
        } else {
            ToastUtils.showToast(context, R.string.need_agree_agreement_first);
        }
    }

    /**
     * Runs on the UI scheduler. The response is dropped when the presenter's view is no longer
     * attached.
     */
    private void onFlashLoginResponse(LoginResponse response) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        // Only status 200 logs in. The user is stored before the event report and the callback
        // run, so it is already saved when callback runs.
        if (response.getStatusCode() == 200) {
            presenter.getDataManager().setUser(new User(response.getUser()));
            // The third argument is 10 here and 11 in PhoneLoginMode's success path.
            presenter.reportEvent(new ReportEventRequest("Login", 1, 10));
            callback.run();
        } else {
            dismissListener.onDismiss();
        }
    }

    private void onFlashLoginError(Throwable throwable) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        // The dialog is dismissed for every error. Only com.androidnetworking.error.ANError errors are passed on to
        // handleApiError.
        dismissListener.onDismiss();
        if (throwable instanceof com.androidnetworking.error.ANError) {
            presenter.handleApiError((com.androidnetworking.error.ANError) throwable);
        }
    }

    /**
     * Called when the SDK finishes opening its page. Progress is cleared whatever the code. Any
     * code other than 1000 calls onDismiss and shows the start-error toast. Unlike the auth
     * callback, this log includes the result string.
     */
    private void onOpenAuthResult(int resultCode, String result) {
        Logger.i("ADocker", "OpenLoginAuthListener getAuthCode = %s, " +
                "result = %s, isDetached = %s", resultCode, result, isViewDetached());
        if (isViewDetached()) {
            return;
        }
        getMvpView().dismissProgress();
        if (resultCode != SUCCESS_CODE) {
            dismissListener.onDismiss();
            ToastUtils.showToast(mvpView, R.string.flash_login_start_error);
        }
    }

    /**
     * 请求闪验登录
     */
    public void requestFlashLogin(String resultJson) {
        // 构造登录请求
        String flashLoginToken;
        // Malformed JSON is treated like a missing token. optString returns an empty string when
        // the key is absent.
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            flashLoginToken = jsonObject.optString("token");
        } catch (Exception e) {
            flashLoginToken = null;
        }
        // An empty token with an attached view calls onDismiss before any request is made.
        if (TextUtils.isEmpty(flashLoginToken) && presenter.isViewAttached()) {
            dismissListener.onDismiss();
            return;
        }
        FlashLoginRequest flashLoginRequest = new FlashLoginRequest(flashLoginToken,
                DeviceHelper.getDeviceId());
        // The subscription is added to the presenter's disposables. The request runs on the io
        // scheduler and the results arrive on the ui scheduler.
        presenter.getDisposables().add(presenter.getDataManager().flashLogin(flashLoginRequest)
                .subscribeOn(presenter.getSchedulerProvider().io())
                .observeOn(presenter.getSchedulerProvider().ui())
                .subscribe(this::onFlashLoginResponse, this::onFlashLoginError));
    }

    public void setAgreementChecker(AgreementChecker agreementChecker) {
        this.agreementChecker = agreementChecker;
    }

    public void setDismissListener(LoginDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Clears both listeners after the base cleanup. Later SDK or network callbacks check view
     * attachment before using them.
     */
    @Override
    public void clearReferences() {
        super.clearReferences();
        agreementChecker = null;
        dismissListener = null;
    }

    /**
     * Does nothing in this mode; the SDK flow starts from onStop.
     */
    @Override
    public void onStart() {
    }

    /**
     * Each call rebuilds the configuration and sets it before openAuth, so the page opened here
     * uses the current layout and offset.
     */
    @Override
    public void onStop() {
        FlashSdk.getInstance().setAuthConfig(buildAuthView(mvpView));
        // onOpenAuthResult is passed as the first listener and onOneKeyAuthResult as the second.
        FlashSdk.getInstance().openAuth(false,
                this::onOpenAuthResult,
                this::onOneKeyAuthResult);
    }

    @Override
    public void attachView(BaseActivity activity, BasePresenter presenter, View root, Callback callback) {
        super.attachView(activity, presenter, root, callback);

        // Replaces the SDK action listener on each attach. Only events with resultCode 2 touch
        // agreed: status 1 sets it to true and any other status sets it to false.
        FlashSdk.getInstance().setActionListener(new i.i.a.h.a_2() {
            @Override
            public void a(int resultCode, int resultStatus, String result) {
                if (resultCode == 2) {
                    agreed = resultStatus == 1;
                }
            }
        });
    }


    /**
     * Supplied by the hosting screen. Here check is called only on the Huawei login path, just
     * before the auth page is finished.
     */
    public interface AgreementChecker {
        boolean check();
    }

    /**
     * Supplied by the hosting screen. It is called whenever this mode gives up on one-key login.
     */
    public interface LoginDismissListener {
        void onDismiss();
    }

    /**
     * Collects the two listeners. build attaches the view first and sets the listeners afterwards,
     * so attachView runs while both are still null.
     */
    public static class OneKeyLoginModeBuilder extends BaseMvpDelegate.Arguments {

        public AgreementChecker agreementChecker;
        public LoginDismissListener dismissListener;

        public OneKeyLoginModeBuilder(BaseActivity activity, BasePresenter presenter, View root, Callback callback) {
            super(activity, presenter, root, callback);
        }

        public OneKeyLoginModeBuilder setAgreementChecker(AgreementChecker agreementChecker) {
            this.agreementChecker = agreementChecker;
            return this;
        }

        public OneKeyLoginModeBuilder setDismissListener(LoginDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public OneKeyLoginMode build() {
            OneKeyLoginMode mode = new OneKeyLoginMode();
            mode.attachView(mvpView, presenter, view, callback);
            mode.setAgreementChecker(agreementChecker);
            mode.setDismissListener(dismissListener);
            return mode;
        }
    }

}
