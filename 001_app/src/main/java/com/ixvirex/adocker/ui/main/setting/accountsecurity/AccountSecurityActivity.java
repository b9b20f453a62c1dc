/*
 * Shows account security settings: the phone number, a Huawei account bind or unbind row that
 * appears only where HMS is supported, and an account cancellation entry. Click handlers check
 * login state through the presenter, then defer to onDstUnknown, show a confirmation dialog, or
 * start binding through a PhoneVerifier built in onCreate. The binding state is re-queried with
 * the user's token in onResume and after each presenter message. refreshHwBound redraws the rows,
 * also when a User event arrives over EventBus between onStart and onStop.
 */
package com.ixvirex.adocker.ui.main.setting.accountsecurity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;

import app.dialog.BaseDialogFragment;
import app.splash.BaseActivity;
import app.ui.mvp.presenter.BasePresenter;
import ui.login.mode.PhoneVerifier;
import setting.accountsecurity.mvp.AccountSecurityContract;
import app.shared.core.util.common.EventBusHelper;
import app.shared.core.util.common.DateFormatUtils;
import app.shared.core.util.common.HmsHelper;
import app.shared.core.util.common.ResourceUtils;
import app.shared.core.util.common.ToastUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSecurityActivity extends BaseActivity implements AccountSecurityContract.AccountSecurityMvpView {
    @Inject
    public AccountSecurityContract.AccountSecurityMvpPresenter<AccountSecurityContract.AccountSecurityMvpView> presenter;

    @BindView(R.id.account_security_titlebar)
    public TitleBar mTitlebar;
    @BindView(R.id.tv_account_phone)
    public SuperTextView mTvAccountPhone;
    @BindView(R.id.ll_has_huawei)
    public LinearLayout mHasHw;
    @BindView(R.id.tv_bind_status)
    public TextView mTvBindStatus;
    @BindView(R.id.tv_cancellation_account)
    public SuperTextView mTVCancellationAccount;

    /**
     * Created at the end of onCreate and released and cleared in onDestroy; the bind click relies
     * on it being non-null in between.
     */
    public PhoneVerifier accountHelper;
    private static final String TAG = "AccountSecurityActivity";

    /**
     * Called after initViews in onCreate; the three rows each use a different listener API of
     * their widget.
     */
    private void bindListeners() {
        mTvAccountPhone.setOnClickAction(this::onAccountPhoneClick);
        mTvBindStatus.setOnClickListener(this::onBindStatusClick);
        mTVCancellationAccount.setOnTextViewClickListener(this::onCancellationClick);
    }

    private void initViews() {
        mTitlebar.setTitleTextSize(18);
        mTitlebar.setLeftImageOnClickListener(this::onBackClick);

        // The HMS check gates the whole bind row. hwBound short-circuits, so getUser is consulted
        // only when logged in, and a logged-out user sees the bind label in the theme color.
        mHasHw.setVisibility(HmsHelper.isHmsSupported() ? View.VISIBLE : View.GONE);
        boolean hwBound = presenter.isLoggedIn() && presenter.getUser().isHwBound();
        mTvBindStatus.setText(hwBound ? R.string.unbind : R.string.binding);
        mTvBindStatus.setTextColor(ResourceUtils.getColor(hwBound ? R.color.text_tips : R.color.theme_color));
        mTVCancellationAccount.setVisibility(presenter.isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
    }

    private void onAccountPhoneClick() {
        if (presenter.isLoggedIn()) {
            ToastUtils.showToast(this, R.string.has_logged);
        } else {
            onDstUnknown();
        }
    }

    /**
     * Three cases: a logged-out user defers to onDstUnknown, an already bound account gets an
     * unbind confirmation, and an unbound one requires HMS before the verifier starts binding.
     */
    private void onBindStatusClick(View v) {
        if (!presenter.isLoggedIn()) {
            onDstUnknown();
            return;
        }
        if (presenter.getUser().isHwBound()) {
            showUnbindDialog();
        } else {
            if (!HmsHelper.isHmsSupported()) {
                ToastUtils.showToast(this, R.string.hms_not_supported);
                return;
            }
            accountHelper.startBinding();
        }
    }

    private void onCancellationClick(SuperTextView v) {
        showCancelAccountDialog();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Receives the auth code from the verifier's binding flow and hands it to the presenter,
     * always returning true.
     */
    private boolean onHwAuthCodeReceived(String authCode) {
        presenter.bindHwAccount(authCode);
        return true;
    }

    private void onCancelAccountConfirmed(BaseDialogFragment dlg, int which) {
        presenter.cancelAccount();
    }

    private void onUnbindConfirmed(BaseDialogFragment dlg, int which) {
        presenter.unbindHwAccount();
    }

    public static void startAccountSecurity(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        // When logged in, each presenter message triggers a fresh binding check before the toast,
        // so the rows catch up with whatever produced the message.
        if (presenter.isLoggedIn()) {
            presenter.checkHwBound(presenter.getUser().getToken());
        }
        ToastUtils.showToast(this, message);
    }

    @Override
    public void refreshHwBound() {
        if (presenter.isLoggedIn()) {
            mTVCancellationAccount.setVisibility(View.VISIBLE);
            mTvAccountPhone.setValueText(DateFormatUtils.maskPhone(presenter.getUser().getPhoneNum()));
        } else {
            mTVCancellationAccount.setVisibility(View.INVISIBLE);
            mTvAccountPhone.setValueText(ResourceUtils.getString(R.string.click_login));
        }
        boolean hwBound = presenter.isLoggedIn() && presenter.getUser().isHwBound();
        mTvBindStatus.setText(hwBound ? R.string.unbind : R.string.binding);
        mTvBindStatus.setTextColor(ResourceUtils.getColor(hwBound ? R.color.text_tips : R.color.theme_color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // Here the layout is set before injection. Binding still precedes attachView and
        // initViews, which read the view fields and the presenter.
        getComponent().injectAccountSecurity(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        initViews();
        bindListeners();
        // The verifier receives the presenter cast to BasePresenter, the decor view, and finish as
        // a callback. Its plain callback is empty, so only the auth code callback drives binding.
        accountHelper = new PhoneVerifier
                .PhoneVerifierBuilder(this, (BasePresenter) presenter, getWindow().getDecorView(), this::finish)
                .setAuthCodeCallback(this::onHwAuthCodeReceived)
                .setCallback(() -> {
                }).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep onDestroy from touching a verifier that was never built or
        // was already released.
        if (accountHelper != null) {
            accountHelper.release();
            accountHelper = null;
        }
        presenter.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter.isLoggedIn()) {
            presenter.checkHwBound(presenter.getUser().getToken());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Because the subscription is sticky, the last posted User reaches this method as soon as
     * onStart registers. The screen therefore redraws each time it becomes visible, not only on
     * new posts.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onUserChangedEvent(User user) {
        refreshHwBound();
    }

    public void showCancelAccountDialog() {
        // The VIP flag selects the warning text. The positive button confirms cancellation through
        // the presenter, and the withhold button has no listener.
        BaseDialogFragment.AlertDialogBuilder builder = BaseDialogFragment.createAlertBuilder(this,
                R.string.cancellation_account_warning,
                presenter.isVip() ? R.string.cancel_account_vip_tips : R.string.cancel_account_tips,
                R.string.cancellation_account,
                this::onCancelAccountConfirmed,
                R.string.withhold_account, null);
        builder.setTextColor(R.color.warning);
        builder.setCancelable(true);
        showDialogWithTag(builder.build(), "cancel_account");
    }

    public void showUnbindDialog() {
        // Reached only for an already bound account; confirming calls unbindHwAccount.
        BaseDialogFragment.AlertDialogBuilder builder = BaseDialogFragment.createAlertBuilder(this,
                0,
                R.string.unbind_hw_tips,
                R.string.unbind,
                this::onUnbindConfirmed,
                android.R.string.cancel, null);
        builder.setTextColor(R.color.warning);
        builder.setCancelable(true);
        showDialogWithTag(builder.build(), "logout");
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initLayout() {

    }
}
