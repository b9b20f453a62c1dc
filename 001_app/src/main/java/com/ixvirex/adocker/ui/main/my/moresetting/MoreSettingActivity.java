/*
 * Runs the more-settings screen. Each row opens another screen, checks for updates, opens the
 * feedback page or asks before logging out. The logout row and the update hint follow the login
 * and upgrade state. onCreate has to set the layout, inject the presenter and bind the views
 * before initView, which reads all three. Between onStart and onStop the activity listens on the
 * event bus. A "new_version" string refreshes the update hint and opens the upgrade page, and a
 * sticky User event refreshes the logout row.
 */
package com.ixvirex.adocker.ui.main.my.moresetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;
import com.ixvirex.adocker.ui.main.setting.about.AboutActivity;
import com.ixvirex.adocker.ui.main.setting.accountsecurity.AccountSecurityActivity;
import com.ixvirex.adocker.ui.main.setting.notification.NotificationManagerActivity;
import com.ixvirex.adocker.ui.main.setting.permission.PermissionCheckActivity;
import com.ixvirex.adocker.ui.main.setting.storage.StorageManagementActivity;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;

import app.splash.BaseActivity;
import app.dialog.BaseDialogFragment;
import app.ui.personalcenter.moresetting.MoreSettingContract;
import app.upgrade.check.UpgradeManager;
import app.shared.core.util.common.ActivityNavigator;
import app.shared.core.util.common.PermissionUtils;
import app.shared.core.util.common.ToastUtils;
import app.shared.core.util.common.EventBusHelper;
import app.config.DeviceHelper;
import app.virtual.permission.AppPermissions;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreSettingActivity extends BaseActivity
    implements MoreSettingContract.MoreSettingView {

  /**
   * Set by getComponent().injectMoreSetting in onCreate; it is null before that call, so nothing
   * that uses it may run earlier.
   */
  @Inject
  public MoreSettingContract.MoreSettingPresenter<MoreSettingContract.MoreSettingView> presenter;
  @BindView(R.id.more_setting_titlebar)
  public TitleBar mTitlebar;
  @BindView(R.id.tv_setting_notification_manager)
  public SuperTextView mTvNotificationManager;
  @BindView(R.id.tv_setting_clean)
  public SuperTextView mTvClean;
  @BindView(R.id.tv_setting_memory_management)
  public SuperTextView mTvMemoryManagement;
  @BindView(R.id.tv_setting_account_security)
  public SuperTextView mTvAccountSecurity;
  @BindView(R.id.tv_setting_check_update)
  public SuperTextView mTvCheckUpdate;
  @BindView(R.id.tv_download_plugin_versoin)
  public SuperTextView mTvDownloadProVersion;
  @BindView(R.id.tv_setting_about)
  public SuperTextView mTvAbout;
  @BindView(R.id.tv_setting_permission_check)
  public SuperTextView mTVPermissionCheck;
  @BindView(R.id.tv_out_login)
  public LinearLayout mOutLogin;
  @BindView(R.id.tv_setting_busy_disguiset)
  public SuperTextView tvSettingBusyDisguiset;
  @BindView(R.id.im_red_dot)
  public ImageView mRedDot;
  @BindView(R.id.im_arrow_next)
  public ImageView mArrowNext;
  @BindView(R.id.ll_setting_feedback)
  public LinearLayout mllFeedback;

  public static Intent createIntent(Context context) {
    return new Intent(context, MoreSettingActivity.class);
  }

  /**
   * Asks the feedback SDK for the unread reply count and shows the red dot only for a positive
   * count. For example, 3 makes it VISIBLE and 0 makes it INVISIBLE, which keeps its layout space.
   */
  private void updateFeedbackRedDot() {

    /**
     * 在需要显示未读反馈总数的地方，调用获取未读反馈总数接口进行显示
     */
    FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
      @Override
      public void onSuccess(int unreadCount) {
        if (unreadCount > 0) {
          mRedDot.setVisibility(View.VISIBLE);
        } else {
          mRedDot.setVisibility(View.INVISIBLE);
        }
      }

      // On an error the dot keeps whatever visibility it had.
      @Override
      public void onError(int code, String message) {
      }
    });
  }

  @Override
  public void initLayout() {
  }

  private void onBackIconClick(View view) {
    finish();
  }

  private void onNotificationManagerClick(SuperTextView view) {
    NotificationManagerActivity.start(this);
  }

  /**
   * The clean row and the memory management row both open the storage management screen.
   */
  private void onCleanClick(SuperTextView view) {
    ActivityNavigator.startActivity(this, StorageManagementActivity.class);
  }

  private void onMemoryManagementClick(SuperTextView view) {
    ActivityNavigator.startActivity(this, StorageManagementActivity.class);
  }

  private void onAccountSecurityClick(SuperTextView view) {
    AccountSecurityActivity.startAccountSecurity(this);
  }

  /**
   * If a newer version is already known, opens the upgrade page directly. Otherwise it shows the
   * checking toast and starts a check with true passed to checkUpgradeIfDue.
   */
  private void onCheckUpdateClick(SuperTextView view) {
    if (UpgradeManager.getInstance().hasNewVersion()) {
      // 有新版本，跳转更新界面
      UpgradeManager.getInstance().openUpgradePage(this);
    } else {
      ToastUtils.show(this, R.string.check_upgrade);
      UpgradeManager.getInstance().checkUpgradeIfDue(true);
    }
  }

  private void onProVersionClick(SuperTextView view) {
    //点击进入web下载页
    ActivityNavigator.startActivityWithType(this, WebActivity.class, 5);
  }

  private void onAboutClick(SuperTextView view) {
    ActivityNavigator.startActivity(this, AboutActivity.class);
  }

  private void onPermissionCheckClick(SuperTextView view) {
    ActivityNavigator.startActivity(this, PermissionCheckActivity.class);
  }

  /**
   * 确认退出登录
   */
  private void onLogoutConfirmed(BaseDialogFragment dialog, int which) {
    // Reached only from the positive button of the dialog built in showLogoutDialog; the presenter
    // carries out the logout.
    presenter.logout();
  }

  public void showLogoutDialog() {
    // No title (0), the logout warning as the message, a positive button that confirms the logout,
    // and a cancel button with no listener of its own.
    BaseDialogFragment.AlertDialogBuilder builder = BaseDialogFragment.createAlertBuilder(this, 0,
        R.string.login_out_vip_tips, R.string.login_out,
        (dialog, which) -> onLogoutConfirmed(dialog, which), android.R.string.cancel, null);

    builder.setThemeColor(R.color.warning);
    builder.setCancelable(true);
    // Shown under the tag "logout" through the base activity's dialog helper.
    showDialogWithTag(builder.build(),
        "logout");
  }


  /**
   * 点击进入反馈界面
   */
  public void openFeedback() {

    // 设置返回icon
    FeedbackAPI.setBackIcon(R.mipmap.ic_back);
    // 已登录时以手机号码作为反馈用户昵称
    if (presenter.isLoggedIn()) {
      // Uses the phone number as the feedback nickname only when a user is logged in.
      FeedbackAPI.setUserNick(presenter.getUser().getPhoneNum());
    }
    // The back icon and nickname are set before this call so the feedback page opens with them.
    FeedbackAPI.openFeedbackActivity();
  }


  /**
   * The right text shows whether the pro plugin package is installed. The row is removed from the
   * layout (GONE) where DeviceHelper reports that the pro version is not supported. It runs from
   * initView, so the label shows the install state at the time the screen is created.
   */
  public void refreshProVersionText() {
    if (PermissionUtils.isInstalled(this, AppPermissions.PRO_PLUGIN)) {
      //插件已安装
      mTvDownloadProVersion.setRightText(getString(R.string.installed));
    } else {
      mTvDownloadProVersion.setRightText(getString(R.string.favorite));
    }
    mTvDownloadProVersion.setVisibility(DeviceHelper.isProVersionSupported() ? View.VISIBLE : View.GONE);
  }

  /**
   * The arrow and the feedback row both open the feedback page, and the logout row asks for
   * confirmation first; any other id is ignored.
   */
  @OnClick({R.id.im_arrow_next, R.id.ll_setting_feedback, R.id.tv_out_login})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.im_arrow_next:
      case R.id.ll_setting_feedback:
        openFeedback();
        break;
      case R.id.tv_out_login:
        showLogoutDialog();
        break;
      default:
        break;
    }
  }

  /**
   * Needs the views bound and the presenter injected, because it sets listeners on every row and
   * asks the presenter for the login state.
   */
  public void initView() {
    mTitlebar.setTitleTextSize(18);
    mTitlebar.setLeftImageOnClickListener(v -> onBackIconClick(v));
    // When no user is logged in, the logout row is INVISIBLE rather than GONE, so it still takes
    // up its space.
    if (presenter.isLoggedIn()) {
      mOutLogin.setVisibility(View.VISIBLE);
    } else {
      mOutLogin.setVisibility(View.INVISIBLE);
    }
    mTvNotificationManager.setItemClickListener(v -> onNotificationManagerClick(v));
    mTvClean.setItemClickListener(v -> onCleanClick(v));
    mTvMemoryManagement.setItemClickListener(v -> onMemoryManagementClick(v));
    mTvAccountSecurity.setItemClickListener(v -> onAccountSecurityClick(v));
    mTvCheckUpdate.setItemClickListener(v -> onCheckUpdateClick(v));
    mTvDownloadProVersion.setItemClickListener(v -> onProVersionClick(v));
    mTvAbout.setItemClickListener(v -> onAboutClick(v));
    mTVPermissionCheck.setItemClickListener(v -> onPermissionCheckClick(v));

    // Sets the update hint and the pro row once from the current state; the event handlers below
    // refresh them afterwards.
    updateCheckUpdateText();
    refreshProVersionText();
  }

  /**
   * Order matters: setContentView gives the layout, injection supplies the presenter, and bind
   * fills the fields that initView uses. The presenter is attached before initView calls into it.
   */
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_more_setting);
    getComponent().injectMoreSetting(this);
    // Hands the unbinder to the base activity, which owns the call to unbind.
    setUnbinder(ButterKnife.bind(this));
    presenter.attachView(this);
    presenter.onAttach(this);
    initView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Paired with the attach calls in onCreate.
    presenter.onDetach();
  }

  /**
   * Runs on the main thread because it changes views. Comparing only when tag is non-null means a
   * null event is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewVersionEvent(String tag) {
    if (tag != null && tag.equals("new_version")) {
      updateCheckUpdateText();
      UpgradeManager.getInstance().openUpgradePage(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }


  @Override
  public void onStart() {
    super.onStart();
    // Registered only while the screen is started. Because the User subscription is sticky, the
    // last posted User is delivered again on each registration, so the logout row catches up after
    // the screen returns.
    EventBusHelper.register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBusHelper.unregister(this);
  }

  /**
   * Sticky delivery means this also runs right after registration with the most recent User; the
   * User itself is not read, and the presenter is asked instead.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
  public void onUserChangedEvent(User user) {
    updateLogoutRow();
  }

  @Override
  public void updateLogoutRow() {
    if (presenter.isLoggedIn()) {
      mOutLogin.setVisibility(View.VISIBLE);
    } else {
      mOutLogin.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Shows the new-version label when UpgradeManager knows of one and an empty string otherwise.
   */
  public void updateCheckUpdateText() {
    if (UpgradeManager.getInstance().hasNewVersion()) {
      mTvCheckUpdate.setRightText(getString(R.string.have_new_version));
    } else {
      mTvCheckUpdate.setRightText("");
    }
  }

  /**
   * Returns the simple class name, "MoreSettingActivity", as the page name.
   */
  @Override
  public String getPageName() {
    return getClass().getSimpleName();
  }
}
