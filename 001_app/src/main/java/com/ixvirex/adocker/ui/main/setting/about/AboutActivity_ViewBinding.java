/*
 * Wires AboutActivity's annotated views and click handlers through ButterKnife lookups. The
 * constructor finds each required view under a root, assigns typed fields on the activity, and
 * installs debouncing listeners that forward to OnClick or onAppIconClick. Clickable views are
 * also kept in fields here, so unbind can detach their listeners and drop every reference in one
 * pass.
 */
package com.ixvirex.adocker.ui.main.setting.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AboutActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. The qualification row
   * has no field on the activity and is referenced here alone.
   */
  private View viewUseAgreement;

  private View viewPrivacyPolicy;

  private View viewCustomerService;

  private View viewDevelop;

  private View viewWebsite;

  private View viewAppIcon;

  private View viewOperationQualification;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type, naming the field in
    // the message. A layout that drops one of these ids therefore fails at bind time rather than
    // later.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.about_titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_current_version, "field 'mTvCurrentVersion'", TextView.class);
    target.mTvCompanyRight = Utils.findRequiredViewAsType(source, R.id.tv_company_right, "field 'mTvCompanyRight'", TextView.class);
    // For views that need both a field and a listener, the view is looked up once, cast for the
    // field, remembered for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_about_use_agreement, "field 'mTvUseAgreement' and method 'OnClick'");
    target.mTvUseAgreement = Utils.castView(view, R.id.tv_about_use_agreement, "field 'mTvUseAgreement'", SuperTextView.class);
    viewUseAgreement = view;
    // The debouncing listener drops clicks that arrive too soon after an earlier one. This also
    // applies to the rapid app-icon taps counted by onAppIconClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_privacy_policy, "field 'mTvPrivacyPolicy' and method 'OnClick'");
    target.mTvPrivacyPolicy = Utils.castView(view, R.id.tv_about_privacy_policy, "field 'mTvPrivacyPolicy'", SuperTextView.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_icon, "field 'mAppIcon' and method 'onAppIconClick'");
    target.mAppIcon = Utils.castView(view, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
    viewAppIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppIconClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'mCustomerService' and method 'OnClick'");
    target.mCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'mCustomerService'", SuperTextView.class);
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_develop, "field 'mTvDevelop' and method 'OnClick'");
    target.mTvDevelop = Utils.castView(view, R.id.tv_develop, "field 'mTvDevelop'", SuperTextView.class);
    viewDevelop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_website, "field 'mTvWebsite' and method 'OnClick'");
    target.mTvWebsite = Utils.castView(view, R.id.tv_about_website, "field 'mTvWebsite'", SuperTextView.class);
    viewWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This row is bound only for its click: its id is among those OnClick handles, but the
    // activity keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.tv_operation_qualification, "method 'OnClick'");
    viewOperationQualification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references on the activity are cleared first. Then each remembered view loses its
    // listener, releasing the anonymous listeners that hold the activity.
    target.mTitlebar = null;
    target.mTvCurrentVersion = null;
    target.mTvCompanyRight = null;
    target.mTvUseAgreement = null;
    target.mTvPrivacyPolicy = null;
    target.mAppIcon = null;
    target.mCustomerService = null;
    target.mTvDevelop = null;
    target.mTvWebsite = null;

    viewUseAgreement.setOnClickListener(null);
    viewUseAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewAppIcon.setOnClickListener(null);
    viewAppIcon = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewDevelop.setOnClickListener(null);
    viewDevelop = null;
    viewWebsite.setOnClickListener(null);
    viewWebsite = null;
    viewOperationQualification.setOnClickListener(null);
    viewOperationQualification = null;
  }
}
