/*
 * Connects the dialog fragment's public view fields to the inflated layout. The constructor finds
 * each required view by id, casts it, assigns it into the fragment, and wires the close, Huawei
 * and switch views to onViewClicked through debouncing listeners. unbind reverses this: it nulls
 * the fragment's fields and removes the three listeners. The three clickable views are kept here
 * only so that unbind can reach them.
 */
package com.ixvirex.adocker.ui.main.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.text.ClearEditText;

public class LoginDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are still live.
   */
  private LoginDialogFragment target;

  private View closeView;

  private View huaweiLoginView;

  private View switchLoginMethodView;

  @UiThread
  public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every bound id; the description string appears in that error.
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.common_login_container, "field 'viewContainer'", LinearLayout.class);
    target.mPhoneNumEditText = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mPhoneNumEditText'", ClearEditText.class);
    // A single lookup feeds both the field and the click listener of each clickable view.
    view = Utils.findRequiredView(source, R.id.btn_dialog_icon_close, "field 'mBtnDialogClose' and method 'onViewClicked'");
    target.mBtnDialogClose = Utils.castView(view, R.id.btn_dialog_icon_close, "field 'mBtnDialogClose'", ImageView.class);
    closeView = view;
    // A debouncing listener ignores rapid repeat clicks before forwarding them to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVerityCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVerityCodeEditText'", ClearEditText.class);
    target.mGetVerifiedCodeText = Utils.findRequiredViewAsType(source, R.id.get_verified_code, "field 'mGetVerifiedCodeText'", TextView.class);
    target.mTvSLAs = Utils.findRequiredViewAsType(source, R.id.tv_SLAs, "field 'mTvSLAs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huawei_login, "field 'huaweiLogin' and method 'onViewClicked'");
    target.huaweiLogin = Utils.castView(view, R.id.huawei_login, "field 'huaweiLogin'", TextView.class);
    huaweiLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_login_method, "field 'flashLogin' and method 'onViewClicked'");
    target.flashLogin = Utils.castView(view, R.id.switch_login_method, "field 'flashLogin'", TextView.class);
    switchLoginMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // otherLogin is a plain View, so no cast is needed.
    target.otherLogin = Utils.findRequiredView(source, R.id.other_login, "field 'otherLogin'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewContainer = null;
    target.mPhoneNumEditText = null;
    target.mBtnDialogClose = null;
    target.mVerityCodeEditText = null;
    target.mGetVerifiedCodeText = null;
    target.mTvSLAs = null;
    target.huaweiLogin = null;
    target.flashLogin = null;
    target.otherLogin = null;
    target.checkBox = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment held by the
    // views.
    closeView.setOnClickListener(null);
    closeView = null;
    huaweiLoginView.setOnClickListener(null);
    huaweiLoginView = null;
    switchLoginMethodView.setOnClickListener(null);
    switchLoginMethodView = null;
  }
}
