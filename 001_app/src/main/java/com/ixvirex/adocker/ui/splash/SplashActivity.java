/*
 * Shows the launch screen and decides what happens after it. On first run it shows a privacy
 * agreement dialog. After agreement it initialises SDKs and opens the next screen. On later runs
 * it starts analytics and tries a splash ad. If no ad slot is created, it moves on after a fixed
 * delay; if one is created, it waits until finishAdFlow reports the ad result. Navigation always
 * runs through openNextScreen, which opens either the guide or MainActivity and then finishes this
 * activity. The "show_welcome_dialog" flag in FlagStore is the state that onCreate, onStop and
 * initAnalytics each branch on.
 */
package com.ixvirex.adocker.ui.splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.data.network.model.common.Separation;
import com.ixvirex.adocker.ui.guide.GuideActivity;
import com.ixvirex.adocker.ui.main.MainActivity;

import lib.auth.flash.FlashSdk;
import data.manager.UserSession;
import app.logging.Logger;
import app.splash.BaseActivity;
import app.shared.core.ui.base.report.ReportRequestHelper;
import app.dialog.AgreementDialogFragment;
import app.dialog.BaseDialogFragment;
import app.splash.presenter.SplashContract;
import app.util2.CommonUtils;
import app.shared.core.util.ad.AdConfig;
import app.analytics.AnalyticsTracker;
import app.config.DeviceHelper;

import store.flags.FlagStore;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity
    implements SplashContract.View {

  /**
   * The wait before leaving the splash when no ad is involved; openMainAfterDelay uses 0 instead
   * when hasAd() is true.
   */
  private static final int DELAY_MILLIS = 1000;

  private final String TAG = "SplashActivity";
  /**
   * Holds the delayed switch to the next screen; onDestroy clears its queue.
   */
  private final Handler handler = new Handler();
  @BindView(R.id.app_icon)
  public View mAppIcon;
  @BindView(R.id.ads_brand_area)
  public View mAdsBrandArea;
  @Inject
  public SplashContract.Presenter<SplashContract.View> presenter;
  /**
   * Mirrors the reminder checkbox in the agreement dialog; the agree button moves on only while
   * this is true.
   */
  private boolean agreed;
  @Inject
  public UserSession dataManager;
  private AgreementDialogFragment declareDialog;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    getComponent().injectSplash(this);
    setUnbinder(ButterKnife.bind(this));
    presenter.attachView(this);

    applyNightMode();

    // Until the user has agreed once, the splash stops at the privacy dialog and skips analytics,
    // the SDK prefetch and the ad.
    if (!FlagStore.isDone("show_welcome_dialog")) {
      showDeclareDialog();
    } else {
      AnalyticsTracker.start();
      if (!dataManager.isLoggedInToServer()) {
        FlashSdk.getInstance()
            .prefetch((code, result) -> Logger.logInfo("ADocker",
                "pre get code=" + code + "result=" + result));
      }
      // When an ad slot is created, the brand area replaces the icon and navigation waits for
      // finishAdFlow; otherwise the app moves on after the fixed delay and reports a null
      // separation.
      if (createAd(AdConfig.getSplashSlotId(), Separation.makeDefaultSeparation())) {
        mAppIcon.setVisibility(View.GONE);
        mAdsBrandArea.setVisibility(View.VISIBLE);
      } else {
        openMainAfterDelay();
        presenter.reportSeparation(null);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Do Nothing.
  }

  @Override
  public void onDestroy() {
    // Drops any pending openNextScreen, so it cannot start an activity or call finish after this
    // activity is destroyed.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // stopped comes from the base class; when it is set, returning to this screen ends the ad flow
    // with the stored separation and then moves on.
    if (stopped) {
      finishAdFlow(separation);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // While the dialog is still unanswered, clearing stopped keeps onResume from calling
    // finishAdFlow over the dialog.
    if (!FlagStore.isDone("show_welcome_dialog")) {
      stopped = false;
    } else {
      presenter.reportEvent(new ReportEventRequest("Splash", 0));
    }
  }

  @Override
  public void initAnalytics() {
    // The base analytics setup runs only after the privacy agreement has been given.
    if (FlagStore.isDone("show_welcome_dialog")) {
      super.initAnalytics();
    }
  }

  @Override
  public void finishAdFlow(Separation separation) {
    super.finishAdFlow(separation);
    presenter.reportSeparation(separation);
    openMainAfterDelay();
  }

  @Override
  public void initLayout() {

  }

  public void openMainAfterDelay() {
    // An ad already shown means no extra wait, for example 0 ms with an ad and 1000 ms without
    // one.
    handler.postDelayed(() -> openNextScreen(), hasAd() ? 0 : DELAY_MILLIS);
  }

  @Override
  public String getPageName() {
    return getClass().getSimpleName();
  }

  /**
   * open new activity.
   */
  private void openNextScreen() {
    // guide page showed on first install.
    if (DeviceHelper.isFirstLaunch() && dataManager.isGuidePageShown()) {
      startActivity(GuideActivity.createIntent(ADockerApp.getApp()));
      dataManager.hideGuidePage();
    } else {
      startActivity(MainActivity.getStartIntent(ADockerApp.getApp()));
    }
    finish();
  }

  private void onDeclareAgreed(ReportEventRequest reportEventRequest, BaseDialogFragment dialog,
      int which) {
    // The agree button proceeds only when the reminder checkbox is ticked; otherwise the agreement
    // hint is shown and the dialog stays open.
    if (agreed) {
      // Setting the flag first means later launches skip the dialog, and onStop and initAnalytics
      // take the agreed branch from now on.
      FlagStore.markDone("show_welcome_dialog");
      dialog.dismiss();
      // Third-party SDKs are initialised only after consent has been given.
      ADockerApp.initSdks();

      // declare 1: 表示同意隐私政策
      presenter
          .reportEvent(new ReportEventRequest("Privacy", 1, 0));
      presenter.reportEvent(ReportRequestHelper.build(reportEventRequest));
      // 已同意隐私政策，进入下一页面
      openNextScreen();
    } else {
      if (declareDialog != null) {
        declareDialog.setAgreementVisibility(View.VISIBLE);
      }
    }
  }

  private void onDeclareCancelled(BaseDialogFragment dialog, int which) {
    // Declining closes the splash without opening any other screen, so nothing past the dialog
    // runs.
    dialog.dismiss();
    finish();
  }

  private void onTipCheckedChanged(CompoundButton checker, boolean checked) {
    agreed = checked;
    if (declareDialog != null) {
      // Ticking the box hides the hint, and INVISIBLE keeps its layout space; unticking it shows
      // the hint again.
      declareDialog.setAgreementVisibility(checked ? View.INVISIBLE : View.VISIBLE);
    }
  }

  private void applyNightMode() {
    // Mode 1 forces light, mode 2 forces dark, and any other value follows the system setting.
    int mode = presenter.getUiMode();
    switch (mode) {
      case 1:
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        break;

      case 2:
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        break;

      default:
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        break;
    }
  }

  private void showDeclareDialog() {
    final String tag = "declare";
    final ReportEventRequest reportEventRequest = new ReportEventRequest("Privacy", 0);
    // Reuses a dialog that the fragment manager already holds under this tag, such as one restored
    // after recreation, so that a second copy is not built.
    declareDialog = (AgreementDialogFragment) getSupportFragmentManager()
        .findFragmentByTag(tag);
    if (declareDialog == null) {
      AgreementDialogFragment.AgreementDialogBuilder builder = new AgreementDialogFragment.AgreementDialogBuilder(
          this);
      builder.setLayoutId(R.layout.layout_dialog_declare);
      // Cancelling and touching outside are both turned off so that only the two buttons can close
      // the dialog.
      builder.setCancelable(false);
      builder.setTitle(R.string.declare_title);

      builder.setMessage(CommonUtils.createAgreementSpan(R.string.declare_message));
      builder.setPositiveButton(R.string.declare_agree,
          (dialog, which) -> onDeclareAgreed(reportEventRequest, dialog, which));
      builder.setNegativeButton(R.string.declare_cancel,
          (dialog, which) -> onDeclareCancelled(dialog, which));
      builder.setRemindTextRes(R.string.declare_message_tips, this::onTipCheckedChanged);

      builder.setCancelOutside(false);
      builder.setInterceptBack(false);
      declareDialog = builder.build();
    }
    showDialogWithTag(declareDialog, tag);
  }

}
