/*
 * Fills MoreSettingActivity's view fields from its window and routes clicks on the logout row, the
 * arrow and the feedback row to the activity's OnClick through debouncing listeners. The
 * one-argument constructor looks the views up in the decor view, so the content view must be set
 * first. Fourteen fields are bound, but only the three clickable views are kept here so unbind can
 * detach their listeners. unbind nulls the activity's fields and then those listeners, and it
 * throws if called twice.
 */
package com.ixvirex.adocker.ui.main.my.moresetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; a null value marks the bindings as cleared.
   */
  private MoreSettingActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View viewOutLogin;

  private View viewArrowNext;

  private View viewFeedback;

  /**
   * Searches the activity's decor view, so it only finds views after setContentView has run; the
   * activity calls bind after setting its layout.
   */
  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, naming the
   * field in the message.
   */
  @UiThread
  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // 标题栏
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.more_setting_titlebar, "field 'mTitlebar'", TitleBar.class);
    // 通知管理
    target.mTvNotificationManager = Utils.findRequiredViewAsType(source, R.id.tv_setting_notification_manager, "field 'mTvNotificationManager'", SuperTextView.class);
    // 清理
    target.mTvClean = Utils.findRequiredViewAsType(source, R.id.tv_setting_clean, "field 'mTvClean'", SuperTextView.class);
    // 内存管理
    target.mTvMemoryManagement = Utils.findRequiredViewAsType(source, R.id.tv_setting_memory_management, "field 'mTvMemoryManagement'", SuperTextView.class);
    // 账号与安全
    target.mTvAccountSecurity = Utils.findRequiredViewAsType(source, R.id.tv_setting_account_security, "field 'mTvAccountSecurity'", SuperTextView.class);
    // 检查更新
    target.mTvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_setting_check_update, "field 'mTvCheckUpdate'", SuperTextView.class);
    // 下载专业版
    target.mTvDownloadProVersion = Utils.findRequiredViewAsType(source, R.id.tv_download_plugin_versoin, "field 'mTvDownloadProVersion'", SuperTextView.class);
    // 关于
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_setting_about, "field 'mTvAbout'", SuperTextView.class);
    // 权限检查
    target.mTVPermissionCheck = Utils.findRequiredViewAsType(source, R.id.tv_setting_permission_check, "field 'mTVPermissionCheck'", SuperTextView.class);
    // 退出登录
    view = Utils.findRequiredView(source, R.id.tv_out_login, "field 'mOutLogin' and method 'OnClick'");
    target.mOutLogin = Utils.castView(view, R.id.tv_out_login, "field 'mOutLogin'", LinearLayout.class);
    viewOutLogin = view;
    // Debounced, so a rapid double tap on the logout row calls OnClick, and with it the dialog,
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // 忙碌伪装设置
    target.tvSettingBusyDisguiset = Utils.findRequiredViewAsType(source, R.id.tv_setting_busy_disguiset, "field 'tvSettingBusyDisguiset'", SuperTextView.class);
    // 小红点
    target.mRedDot = Utils.findRequiredViewAsType(source, R.id.im_red_dot, "field 'mRedDot'", ImageView.class);
    // 箭头
    view = Utils.findRequiredView(source, R.id.im_arrow_next, "field 'mArrowNext' and method 'OnClick'");
    target.mArrowNext = Utils.castView(view, R.id.im_arrow_next, "field 'mArrowNext'", ImageView.class);
    viewArrowNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The arrow and the feedback row below share OnClick; the activity branches on the view
        // id.
        target.OnClick(clickedView);
      }
    });
    // 反馈
    view = Utils.findRequiredView(source, R.id.ll_setting_feedback, "field 'mllFeedback' and method 'OnClick'");
    target.mllFeedback = Utils.castView(view, R.id.ll_setting_feedback, "field 'mllFeedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  /**
   * Can run only once; a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.mTitlebar = null;
    target.mTvNotificationManager = null;
    target.mTvClean = null;
    target.mTvMemoryManagement = null;
    target.mTvAccountSecurity = null;
    target.mTvCheckUpdate = null;
    target.mTvDownloadProVersion = null;
    target.mTvAbout = null;
    target.mTVPermissionCheck = null;
    target.mOutLogin = null;
    target.tvSettingBusyDisguiset = null;
    target.mRedDot = null;
    target.mArrowNext = null;
    target.mllFeedback = null;

    // Detaching the listeners drops their hold on the activity through target.
    viewOutLogin.setOnClickListener(null);
    viewOutLogin = null;
    viewArrowNext.setOnClickListener(null);
    viewArrowNext = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
