/*
 * Shows a phone-number verification screen. onCreate inflates the layout, injects the presenter,
 * binds the views, attaches the presenter as its view, and then builds two helpers over the
 * window's decor view. Both helpers share that presenter and close the screen through finish. The
 * code helper's checker calls confirmVerification, which forwards to phoneVerifier, so
 * phoneVerifier is built first. onDestroy releases both helpers before the base teardown and
 * detaches the presenter last.
 */
package com.ixvirex.adocker.ui.main.setting.accountsecurity.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.ClearEditText;

import app.splash.BaseActivity;
import app.ui.mvp.presenter.BasePresenter;
import setting.accountsecurity.verify.mvp.VerifyContract;
import ui.login.mode.PhoneLoginMode;
import ui.login.mode.PhoneVerifier;

import javax.inject.Inject;

public class VerifyPhoneNumberActivity extends BaseActivity implements VerifyContract.VerifyMvpView {

    private static final String TAG = "VerifyPhoneNumberActivity";
    @BindView(R.id.tt_titlebar)
    public TitleBar mTitleBar;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.et_phone_num)
    public ClearEditText mPhoneNumEditText;
    @BindView(R.id.et_verification_code)
    public ClearEditText mVerityCodeEditText;
    @BindView(R.id.get_verified_code)
    public TextView mGetVerifiedCodeText;
    @Inject
    public VerifyContract.VerifyMvpPresenter<VerifyContract.VerifyMvpView> phoneNumberPresenter;
    public PhoneVerifier phoneVerifier;
    public PhoneLoginMode codeVerifier;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Serves as the code helper's checker. It asks phoneVerifier to confirm and reports true
     * whatever happens.
     */
    private boolean confirmVerification() {
        phoneVerifier.confirm();
        return true;
    }

    /**
     * Launches the screen with a bare intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);
        // Injection has to come before attachView, because phoneNumberPresenter is not set until
        // the component fills it.
        getComponent().injectVerifyPhoneNumber(this);
        setUnbinder(ButterKnife.bind(this));
        phoneNumberPresenter.attachView(this);
        mTitleBar.setLeftImageOnClickListener(view -> onBackClicked(view));
        // The cast needs the injected presenter to be a BasePresenter at runtime, or a
        // ClassCastException is thrown. The agreement checker always answers false and the
        // callback does nothing.
        phoneVerifier = new PhoneVerifier.PhoneVerifierBuilder(this, (BasePresenter) phoneNumberPresenter, getWindow().getDecorView(),
                this::finish)
                .setAgreementChecker(text -> false)
                .setCallback(() -> {
                }).build();
        codeVerifier = new PhoneLoginMode.PhoneLoginModeBuilder(this, (BasePresenter) phoneNumberPresenter,getWindow().getDecorView(), this::finish)
                .setChecker(() -> confirmVerification())
                .build();
    }

    @Override
    public void initLayout() {

    }


    @Override
    public void onDestroy() {
        // The helpers drop their references before the base onDestroy runs, and the presenter is
        // detached only after it.
        codeVerifier.clearReferences();
        codeVerifier = null;
        if (phoneVerifier != null) {
            phoneVerifier.release();
            phoneVerifier = null;
        }
        super.onDestroy();
        phoneNumberPresenter.onDetach();
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }
}
