/*
 * Binds the five AccountSecurityActivity view fields from the layout and clears them on unbind. It
 * installs no listeners, since the activity attaches its own in bindListeners.
 */
package com.ixvirex.adocker.ui.main.setting.accountsecurity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View view) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(view, R.id.account_security_titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTvAccountPhone = Utils.findRequiredViewAsType(view, R.id.tv_account_phone, "field 'mTvAccountPhone'", SuperTextView.class);
    target.mHasHw = Utils.findRequiredViewAsType(view, R.id.ll_has_huawei, "field 'mHasHw'", LinearLayout.class);
    target.mTvBindStatus = Utils.findRequiredViewAsType(view, R.id.tv_bind_status, "field 'mTvBindStatus'", TextView.class);
    target.mTVCancellationAccount = Utils.findRequiredViewAsType(view, R.id.tv_cancellation_account, "field 'mTVCancellationAccount'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second unbind fails with an exception. Otherwise the target reference is dropped before
    // its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTvAccountPhone = null;
    target.mHasHw = null;
    target.mTvBindStatus = null;
    target.mTVCancellationAccount = null;
  }
}
