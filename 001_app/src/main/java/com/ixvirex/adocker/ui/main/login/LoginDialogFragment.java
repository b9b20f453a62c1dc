/*
 * Shows a bottom-anchored login dialog with phone-code login and, depending on network and device
 * checks, a one-key ("flash") login and a Huawei account login. onCreateView injects dependencies,
 * binds views and attaches the presenter. onViewCreated(View) styles the agreement text, builds
 * the phone helper, then initLoginMethods builds only the helpers that are available and either
 * starts flash login at once or shows the options panel. While flash login runs, the content is
 * hidden and the window made transparent; the static entry points let outside code restore the
 * options or close the dialog. Teardown releases the helpers, detaches the presenter and resets
 * the shared SessionManager.
 */
package com.ixvirex.adocker.ui.main.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.event.Event;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.ui.base.widgets.text.ClearEditText;
import com.ixvirex.adocker.ui.main.setting.about.AboutActivity;
import com.huawei.hms.utils.Util;

import app.splash.BaseActivity;
import app.client.core.ui.base.dialog.BaseDialogFragment;
import app.ui.mvp.presenter.BasePresenter;
import app.common.session.SessionManager;
import app.shared.core.util.common.NetworkUtils;
import app.shared.core.util.common.EventBusHelper;
import app.shared.core.util.common.DensityUtils;
import app.shared.core.util.common.ToastUtils;
import app.config.DeviceHelper;
import app.shared.core.util.common.PermissionUtils;
import app.client.core.ui.main.login.LoginCallback;
import app.client.core.ui.main.login.LoginContract;
import app.client.core.ui.main.login.LoginViewAdapter;
import app.client.core.ui.main.login.OneKeyCallback;
import ui.login.mode.OneKeyLoginMode;
import ui.login.mode.PhoneLoginMode;
import ui.login.mode.PhoneVerifier;

import javax.inject.Inject;

public class LoginDialogFragment extends BaseDialogFragment implements LoginContract.LoginView {

    /**
     * Used as the fragment manager tag both when showing and when dismissing through
     * dismissDialog(TAG).
     */
    private static final String TAG = "LoginDialogFragment";

    /**
     * Height in dp, applied by updateLayoutParams only when at least one alternative login method
     * is available.
     */
    private static final int DIALOG_HEIGHT = 400;

    @BindView(R.id.common_login_container)
    public LinearLayout viewContainer;
    @BindView(R.id.et_phone_num)
    public ClearEditText mPhoneNumEditText;
    @BindView(R.id.btn_dialog_icon_close)
    public ImageView mBtnDialogClose;
    @BindView(R.id.et_verification_code)
    public ClearEditText mVerityCodeEditText;
    @BindView(R.id.get_verified_code)
    public TextView mGetVerifiedCodeText;
    @BindView(R.id.tv_SLAs)
    public TextView mTvSLAs;
    @BindView(R.id.huawei_login)
    public TextView huaweiLogin;
    @BindView(R.id.switch_login_method)
    public TextView flashLogin;
    @BindView(R.id.other_login)
    public View otherLogin;
    /**
     * Injected and attached in onCreateView, detached in onDestroyView.
     */
    @Inject
    public LoginContract.LoginPresenter<LoginContract.LoginView> presenter;
    @BindView(R.id.checkbox)
    public CheckBox checkBox;
    /**
     * Always built in onViewCreated, so onDestroyView releases it without a null check.
     */
    public PhoneLoginMode phoneLoginHelper;
    /**
     * Built only when huaweiLoginAvailable is true, so it may be null; its button is visible only
     * in that case.
     */
    public PhoneVerifier huaweiLoginHelper;
    /**
     * Built only when flashLoginAvailable is true; its switch button is hidden otherwise.
     */
    public OneKeyLoginMode flashLoginHelper;
    /**
     * Both flags are set once in initLoginMethods and read by onStart for the height and by
     * showLoginOptions for visibility.
     */
    private boolean huaweiLoginAvailable;
    private boolean flashLoginAvailable;

    /**
     * Creates a new instance on each call; if the activity reports it cannot show dialogs, the
     * instance is dropped without being shown.
     */
    public static void showLoginDialog(BaseActivity activity) {
        final BaseDialogFragment dialog = new LoginDialogFragment();
        if (activity.canShowDialogs()) {
            dialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_dialog, container, false);
        // Binding happens inside this check, so without a component the view fields stay null.
        if (getComponent() != null) {
            getComponent().injectLoginDialog(this);
            setUnbinder(ButterKnife.bind(this, view));
            presenter.attachView(this);
        }
        return view;
    }

    /**
     * Releases each helper and nulls it. Progress is dismissed and the session is reset before
     * being refreshed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetach();
        phoneLoginHelper.clearReferences();
        phoneLoginHelper = null;
        if (flashLoginHelper != null) {
            flashLoginHelper.clearReferences();
            flashLoginHelper = null;
        }
        if (huaweiLoginHelper != null) {
            huaweiLoginHelper.clearReferences();
            huaweiLoginHelper = null;
        }
        dismissProgress();
        SessionManager.getInstance().reset();
        SessionManager.getInstance().refresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // When the user is still not logged in, an extra event is reported first. The event with
        // code 0 is reported on every detach.
        if (!presenter.isLoggedIn()) {
            presenter.reportEvent(new ReportEventRequest("Login", 1, 12));
        }
        presenter.reportEvent(new ReportEventRequest("Login", 0));
    }

    /**
     * Closes the dialog as soon as the fragment resumes while the presenter already reports a
     * logged-in user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter.isLoggedIn()) {
            closeLoginDialog();
        }
    }

    /**
     * true restores the shaped dialog background; false makes the window transparent, so nothing
     * shows while flash login runs. Does nothing when there is no dialog or window.
     */
    private void setWindowBackground(boolean enable) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                if (enable) {
                    window.setBackgroundDrawableResource(R.drawable.bg_login_dialog_shape);
                } else {
                    window.setBackgroundDrawableResource(R.color.transparent);
                }
            }
        }
    }

    /**
     * Reapplies the window layout on every start, using the availability flags set in
     * initLoginMethods.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateLayoutParams(flashLoginAvailable || huaweiLoginAvailable);
    }

    /**
     * Handles clicks on the three views wired by the view binding. Huawei login starts only when
     * the agreement checkbox is ticked; otherwise a toast asks the user to agree first.
     */
    @OnClick({R.id.btn_dialog_icon_close, R.id.huawei_login, R.id.switch_login_method})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_icon_close:
                closeLoginDialog();
                break;
            case R.id.huawei_login:
                if (checkBox.isChecked()) {
                    huaweiLoginHelper.onStart();
                } else {
                    ToastUtils.showToast(requireContext(), R.string.need_agree_agreement_first);
                }
                break;
            case R.id.switch_login_method:
                // Lets the user retry flash login from the options panel.
                startFlashLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the typed verification code before the base class handles the error; the null check
     * covers views that are already unbound.
     */
    @Override
    public void onErrorResource(int resId) {
        if (mVerityCodeEditText != null) {
            mVerityCodeEditText.setText("");
        }
        super.onErrorResource(resId);
    }

    @Override
    public void onViewCreated(View view) {
        setupAgreementText();
        // The phone helper's checker is a lambda that always returns false.
        phoneLoginHelper = new PhoneLoginMode.PhoneLoginModeBuilder(getBaseActivity(),
                (BasePresenter) presenter, getView(), new LoginViewAdapter(this))
                .setChecker(() -> false)
                .build();
        initLoginMethods();
    }

    /**
     * Keeps the default link drawing but removes the underline; subclasses supply onClick.
     */
    public abstract static class NoUnderlineClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Each link title must occur inside the prefix string, since indexOf returns -1 otherwise and
     * the span range is then invalid. Example: for the prefix "Agree to Terms" and the title
     * "Terms", the index is 9 and the span covers 9 to 14.
     */
    private void setupAgreementText() {
        String agreementText = getResources().getString(R.string.register_android_agree_protocol_prefix);
        final SpannableString spannable = new SpannableString(agreementText);
        final String userCaStr = getString(R.string.use_agreement);
        String privCaStr = getString(R.string.privacy_policy);

        int userCaIdx = agreementText.indexOf(userCaStr);
        int privCaIdx = agreementText.indexOf(privCaStr);

        spannable.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AboutActivity.launchUseAgreement(getContext());
            }
        }, userCaIdx, (userCaIdx + userCaStr.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AboutActivity.launchPrivacyPolicy(getContext());
            }
        }, privCaIdx, (privCaIdx + privCaStr.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvSLAs.setText(spannable);
        // Without LinkMovementMethod, taps on the spans never reach their onClick.
        mTvSLAs.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Undoes what startFlashLogin hid: background and content come back. The Huawei button shows
     * only if that method is available, and the "other login" area shows only if at least one
     * alternative exists.
     */
    private void showLoginOptions() {
        setWindowBackground(true);
        if (viewContainer != null) {
            viewContainer.setVisibility(View.VISIBLE);
        }
        SessionManager.getInstance().refresh();
        if (huaweiLoginAvailable) {
            huaweiLogin.setVisibility(View.VISIBLE);
        } else {
            huaweiLogin.setVisibility(View.GONE);
        }
        if (!(flashLoginAvailable || huaweiLoginAvailable)) {
            otherLogin.setVisibility(View.GONE);
        } else {
            otherLogin.setVisibility(View.VISIBLE);
        }
    }

    private void startFlashLogin() {
        // If the activity's decor view is not attached to a window, falls back to the options
        // panel instead of starting flash login.
        if (!requireActivity().getWindow().getDecorView().isAttachedToWindow()) {
            showLoginOptions();
            return;
        }
        showProgressDialog();
        // Hide the dialog content while the flash login runs
        if (viewContainer != null) {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            viewContainer.setVisibility(View.INVISIBLE);
        }
        setWindowBackground(false);
        // Requires flashLoginHelper to be non-null; this method is reached only from
        // initLoginMethods when flash login is available, or from its switch button, which is
        // visible only then.
        flashLoginHelper.onStop();
    }

    private void initLoginMethods() {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(requireContext());
        // Example: with no network, flash login is unavailable, its button is hidden and the
        // options panel is shown at once.
        flashLoginAvailable = hasNetwork && NetworkUtils.isFlashLoginSupported(getContext());
        // Huawei login needs an EMUI system or the installed Huawei ID app
        huaweiLoginAvailable = DeviceHelper.isHuaweiLoginEnabled() &&
                (Util.isEMUI() || PermissionUtils.isInstalled(getContext(), "com.huawei.hwid"));

        if (huaweiLoginAvailable) {
            huaweiLoginHelper = new PhoneVerifier.PhoneVerifierBuilder(
                    getBaseActivity(), (BasePresenter) presenter,
                    getView(), new LoginViewAdapter(this))
                    .setAgreementChecker(s -> false)
                    .setCallback(new LoginCallback(this))
                    .build();
        }
        if (flashLoginAvailable) {
            flashLogin.setVisibility(View.VISIBLE);
            flashLoginHelper = new OneKeyLoginMode.OneKeyLoginModeBuilder(
                    getBaseActivity(), (BasePresenter) presenter, getView(),
                    new LoginViewAdapter(this))
                    .setDismissListener(new OneKeyCallback(this))
                    .setAgreementChecker(this::onLoginRequested)
                    .build();
            // On this path the options panel stays hidden until showLoginOptions is called again,
            // for example through one of the static entry points below.
            startFlashLogin();
        } else {
            flashLogin.setVisibility(View.GONE);
            showLoginOptions();
        }
    }

    /**
     * This entry point and onLoginViewsUpdate do the same thing: redraw the options panel.
     */
    public static void onLoginViewsRefresh(LoginDialogFragment dialog) {
        dialog.showLoginOptions();
    }

    public static void onLoginViewsUpdate(LoginDialogFragment dialog) {
        dialog.showLoginOptions();
    }

    public static void onLoginClosed(LoginDialogFragment dialog) {
        dialog.closeLoginDialog();
    }

    /**
     * Order: dismiss progress, refresh the session, post event 7 on the event bus, then dismiss
     * the fragment by its tag.
     */
    private void closeLoginDialog() {
        dismissProgress();
        SessionManager.getInstance().refresh();
        EventBusHelper.post(new Event<>(7));
        dismissDialog(TAG);
    }

    /**
     * Anchors the window at the bottom with the full screen width. The height is DIALOG_HEIGHT
     * converted from dp to pixels when verticalLayout is true, otherwise wrap content.
     */
    private void updateLayoutParams(boolean verticalLayout) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = DensityUtils.getScreenWidth(requireContext());
                if (verticalLayout) {
                    attributes.height = DensityUtils.dp2px(requireContext(), DIALOG_HEIGHT);
                } else {
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Agreement checker for flash login. It starts the Huawei flow, when Huawei login is available,
     * and always returns true.
     */
    private boolean onLoginRequested() {
        if (huaweiLoginHelper != null) {
            huaweiLoginHelper.onStart();
        }
        return true;
    }

    /**
     * Returns the runtime class's simple name, "LoginDialogFragment" for this class itself.
     */
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
