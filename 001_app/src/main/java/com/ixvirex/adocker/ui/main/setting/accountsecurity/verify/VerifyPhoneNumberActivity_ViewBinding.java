/*
 * Binds the five views of VerifyPhoneNumberActivity by id into its fields and clears them again in
 * unbind. Each lookup passes a field description that ButterKnife uses to report a missing or
 * wrongly typed view.
 */
package com.ixvirex.adocker.ui.main.setting.accountsecurity.verify;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.ClearEditText;

public class VerifyPhoneNumberActivity_ViewBinding implements Unbinder {
    private VerifyPhoneNumberActivity target;

    @UiThread
    public VerifyPhoneNumberActivity_ViewBinding(VerifyPhoneNumberActivity target) {
        // Without an explicit root, the activity window's decor view is searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifyPhoneNumberActivity_ViewBinding(VerifyPhoneNumberActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tt_titlebar, "field 'mTitleBar'", TitleBar.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.mPhoneNumEditText = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mPhoneNumEditText'", ClearEditText.class);
        target.mVerityCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVerityCodeEditText'", ClearEditText.class);
        target.mGetVerifiedCodeText = Utils.findRequiredViewAsType(source, R.id.get_verified_code, "field 'mGetVerifiedCodeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyPhoneNumberActivity target = this.target;
        // unbind can run once only, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, which is what marks the bindings as gone for any
        // later call.
        this.target = null;

        target.mTitleBar = null;
        target.btnConfirm = null;
        target.mPhoneNumEditText = null;
        target.mVerityCodeEditText = null;
        target.mGetVerifiedCodeText = null;
    }
}
