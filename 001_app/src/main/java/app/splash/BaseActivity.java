/*
 * Hosts a full-screen splash ad in a base activity that also supplies shared view helpers for
 * toasts, snackbars, progress and VIP dialogs. createAd picks Pangle or Fenvezo from AdConfig,
 * fills adContainer and arms a 3500 ms timeout. The ad callbacks, the no-ads button and that
 * timeout lead on to finishAdFlow or the VIP page. The timeout is cancelled when an ad becomes
 * ready or shows, on the no-ads click, in finishAdFlow and in onDestroy. Lifecycle callbacks keep
 * resumed, stopped and canShowDialogs current, and dialog display and ad dismissal are gated on
 * them.
 */
package app.splash;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.Unbinder;

import com.fenvezo.polyunion.listener.AdViewListener;
import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.AdView;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.network.model.common.Separation;
import com.ixvirex.adocker.ui.main.vip.buy.BuyVipActivity;
import com.ixvirex.adocker.ui.main.login.LoginDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.umeng.message.PushAgent;

import app.logging.Logger;
import app.di.component.ComponentBuilder;
import app.di.component.UiInjector;
import com.ixvirex.adocker.app.di.module.ActivityModule;
import app.client.core.ui.util.fragment.BaseFragment;
import app.dialog.BaseDialogFragment;
import app.dialog.CustomDialogFragment;
import app.client.core.ui.util.receiver.CloseDialogReceiver;
import app.ui.mvp.view.BaseView;
import app.util2.CommonUtils;
import app.shared.core.util.ad.AdConfig;
import app.analytics.AnalyticsTracker;
import app.config.AdShowPolicy;
import app.shared.core.util.common.NetworkUtils;
import app.shared.core.util.common.ActivityNavigator;
import app.client.core.utils.system.RomSetter;
import app.shared.core.util.common.ToastUtils;

import java.util.List;

/**
 * 启动屏广告基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView,
    BaseFragment.VipDialogBuilder {
  static {
    // Lets AppCompat inflate vector drawables referenced from resources on older platform
    // versions; it is set once, when the class loads.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  private final String tag = "ADocker" + BaseActivity.class.getSimpleName();
  /**
   * Built on the thread that constructs the activity, normally the main thread, so timeoutRunnable
   * runs there.
   */
  private final Handler handler = new Handler();
  /**
   * One shared instance, so each removeCallbacks call cancels exactly the runnable that createAd
   * posted.
   */
  private final Runnable timeoutRunnable = this::onTimeout;
  /**
   * Set by createAd, or replaced with Separation.makeDefaultSeparation() when null; every ad exit
   * path passes it to finishAdFlow.
   */
  public Separation separation;
  /**
   * 展示广告
   */
  public RelativeLayout adContainer;
  public BaseDialogFragment vipDialog;
  private UiInjector component;
  private Unbinder unbinder;
  private ProgressDialog progressDialog;
  /**
   * activity 是否停止
   */
  public boolean stopped = false;
  /**
   * Follows onResume and onPause; an ad dismissal runs finishAdFlow only while this is true.
   */
  private boolean resumed = false;
  //广告对象 Pangle
  private TTSplashAd splashAd;
  private AdView adView;
  /**
   * Cleared in onSaveInstanceState and onBackPressed and set again in onStart; while false,
   * showDialogWithTag drops the dialog, because committing a fragment after state is saved throws
   * IllegalStateException.
   */
  private boolean canShowDialogs = true;
  private CloseDialogReceiver closeDialogReceiver = null;

  /**
   * Releases whichever ad object exists and nulls its field so hasAd then reports false; unlike
   * destroyAdViews it also hides adContainer. A second call only hides the container again.
   */
  private void destroyAds() {
    if (splashAd != null) {
      splashAd.destroy();
      splashAd = null;
    }

    if (adContainer != null) {
      adContainer.setVisibility(View.INVISIBLE);
    }

    if (adView != null) {
      adView.onDestroyAd();
      adView = null;
    }
  }

  /**
   * 点击免广告按钮，跳转购买会员页面
   *
   * @param v 被点击的视图
   */
  private void onNoAdsClick(View v) {
    // Cancel the timeout first so it cannot reach finishAdFlow after the user has chosen the VIP
    // page.
    handler.removeCallbacks(timeoutRunnable);
    openVipPage("SplashAds");
    finish();
  }

  /**
   * Runs 3500 ms after createAd unless cancelled. With getPageName() "Splash" and package "pkg" it
   * logs "Splash#pkg"; without a separation it logs just "Splash".
   */
  private void onTimeout() {
    Logger.debug("AppConfig", "request ad timeout page = %s",
        separation != null ? (getPageName() + "#" + separation.getPackageName()) : getPageName());
    finishAdFlow(separation);
  }

  private void onBuyClick(String tag, BaseDialogFragment dialog, int which) {
    openVipPage(tag);
  }

  private void onDismissClick(BaseDialogFragment dialog, int which) {
    dismissVipDialog();
  }

  /**
   * 加载 Fenvezo 广告
   *
   * @param slotId   代码位id
   * @param page     页面id
   * @param adStates 状态
   */
  private void loadFenvezoAd(final String slotId, final String page, List<String> adStates) {
    // Every SDK timeout is 3200 ms, 300 ms under the 3500 ms guard posted in createAd, so an SDK
    // failure normally arrives before onTimeout. The ad is sized to the full screen and drawn into
    // adContainer, which createAd has already made visible.
    AdRequestConfig config = new AdRequestConfig.Builder().AdSize(20151019)
        .slotId(slotId)
        .requestTimeOutMillis(3200L)
        .gdtSplashTimeoutMillis(3200)
        .toutiaoSplashTimeoutMillis(3200)
        .widthPX(AdConfig.getScreenWidth())
        .heightPX(AdConfig.getScreenHeight())
        .tryOtherSources(true).showDownloadConfirmDialog(true).showConfirmDownloadNoWifi(true)
        .splashContainer(adContainer)
        .build();

    adView = new AdView(this, config);
    adView.setListener(new AdViewListener() {

      @Override
      public void onAdReady() {
        Logger.debug("FenvezoAd", "onAdReady page = %s", page);
        // Cancelling here keeps a slow render from being cut off by the 3500 ms guard.
        handler.removeCallbacks(timeoutRunnable);
        adStates.add("AdReady");
      }

      @Override
      public void onAdClick(String ritId) {
        Logger.debug("FenvezoAd", "onAdClick page = %s", page);
        AnalyticsTracker.trackSplash(slotId, 1, page, "AdClick");
        adStates.add("AdClick");
      }

      @Override
      public void onAdDismissed(String ritId) {
        adStates.add("AdDismissed");
        AnalyticsTracker.trackSplash(slotId, 1, page, "AdDismissed");
        // The ad is released before leaving; finishAdFlow runs only while resumed, so a dismissal
        // reported while paused does not run it.
        destroyAds();
        if (isActivityResumed()) {
          finishAdFlow(separation);
        }
        Logger.debug("FenvezoAd", "onAdDismissed page = %s", page);
      }

      @Override
      public void onAdFailed(String ritId) {
        Logger.debug("FenvezoAd", "onAdReady page = %s", page);
        AnalyticsTracker.trackSplash(slotId, 1, page, "AdFailed");
        adStates.add("AdFailed");
        Logger.debug("FenvezoAd", "onAdFailed %s,page = %s", ritId, page);
        // A failure ends the flow at once instead of waiting for the timeout.
        finishAdFlow(separation);
      }

      @Override
      public void onAdShow() {
        handler.removeCallbacks(timeoutRunnable);
        // Records the impression with AdShowPolicy, the same policy createAd asks before loading
        // any ad.
        AdShowPolicy.reportAdShow(1, page);
        AnalyticsTracker.trackSplash(slotId, 1, page, "AdShow");
        adStates.add("AdShow");
        Logger.debug("FenvezoAd", "onAdShow type = %s, page = %s", "splash", page);
      }

      @Override
      public void onAdSwitch() {
        Logger.debug("FenvezoAd", "onAdSwitch page = %s", page);
        adStates.add("AdSwitch");
        AnalyticsTracker.trackSplash(slotId, 1, page, "AdSwitch");
      }

    });

  }

  /**
   * Routes through onMessage so the "dst_unknown" case opens the login dialog.
   */
  @Override
  public void onDstUnknown() {
    onMessage("dst_unknown");
  }

  /**
   * 加载穿山甲广告
   *
   * @param slotId   代码位id
   * @param page     页面id
   * @param adStates 状态
   */
  private void loadPangleSplashAd(final String slotId, final String page, List<String> adStates) {
    // Pangle events carry an "M" prefix, so they can be told apart from Fenvezo events in the
    // shared adStates list and in analytics.
    splashAd = new TTSplashAd(this, slotId);
    splashAd.setTTAdSplashListener(new TTSplashAdListener() {

      @Override
      public void onAdClicked() {
        Logger.debug("FenvezoAd", "onAdClicked page = %s", page);
        AnalyticsTracker.trackSplash(slotId, 1, page, "MAdClick");
        adStates.add("MAdClick");
      }

      @Override
      public void onAdDismiss() {
        Logger.debug("FenvezoAd", "onAdDismissed page = %s", page);
        adStates.add("MAdDismissed");
        AnalyticsTracker.trackSplash(slotId, 1, page, "MAdDismissed");
        // Finishes the flow first and then releases the ad, the reverse order of the Fenvezo
        // dismissal; finishing again depends on resumed.
        if (isActivityResumed()) {
          finishAdFlow(separation);
        }
        destroyAds();
      }

      @Override
      public void onAdShow() {
        Logger.debug("FenvezoAd", "onAdShow type = %s, page = %s", "splash", page);
        handler.removeCallbacks(timeoutRunnable);
        AdShowPolicy.reportAdShow(1, page);
        AnalyticsTracker.trackSplash(slotId, 1, page, "MAdShow");
        adStates.add("MAdShow");
      }

      @Override
      public void onAdSkip() {
        Logger.debug("FenvezoAd", "onAdSkip page = %s", page);
        adStates.add("MAdSkip");
        AnalyticsTracker.trackSplash(slotId, 1, page, "MAdSkip");
        // A skip ends the flow whether or not the activity is resumed.
        finishAdFlow(separation);
        destroyAds();
      }
    });

    AdSlot adSlot = new AdSlot.Builder().setImageAdSize(AdConfig.getScreenWidth(),
        AdConfig.getScreenHeight()).build();

    PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID",
        "YOUR_PANGLE_RIT_ID");
    // The last argument is a 3200 ms load timeout, matching the Fenvezo request timeout.
    splashAd.loadAd(adSlot, pangleNetworkRequestInfo, new TTSplashAdLoadCallback() {
      @Override
      public void onAdLoadTimeout() {
        Logger.debug("FenvezoAd", "load splash ad timeout ");
        AnalyticsTracker.trackSplash(slotId, 1, page, "MAdLoadTimeout");
      }

      @Override
      public void onSplashAdLoadFail(AdError adError) {
        Logger.debug("FenvezoAd", "load splash ad error : " + adError.code + ", " + adError.message);
        AnalyticsTracker.trackSplash(slotId, 1, page, "MAdLoadFail");
      }

      @Override
      public void onSplashAdLoadSuccess() {
        // splashAd may have been nulled by destroyAds or destroyAdViews before the load returns,
        // and the check keeps showAd off a released ad.
        if (splashAd != null) {
          splashAd.showAd(adContainer);

          // The platform id, unit id and pre-eCPM are only logged; nothing here reads them
          // further.
          int adNetworkPlatformId = splashAd.getAdNetworkPlatformId();
          Logger.debug("FenvezoAd", "adNetworkPlatformId: " + adNetworkPlatformId);

          String adNetworkRitId = splashAd.getAdNetworkRitId();
          Logger.debug("FenvezoAd", "adNetworkRitId：" + adNetworkRitId);

          double preEcpm = splashAd.getPreEcpm();
          Logger.debug("FenvezoAd", "preEcpm: " + preEcpm);
        }
        Logger.debug("FenvezoAd", "load splash ad success ");
        AnalyticsTracker.trackSplash(slotId, 1, page, "MAdSuccessFail");
      }
    }, 3200);
  }

  /**
   * Only EXPIRE_VIP gets the expiry text; NO_VIP and VIP both fall to the default no-VIP message.
   */
  public static int getVipTipsMessageRes(VipState vipState) {
    int messageRes;
    switch (vipState) {
      case EXPIRE_VIP:
        messageRes = R.string.expire_vip_tips_message;
        break;
      default:
        messageRes = R.string.no_vip_tips_message;
    }
    return messageRes;
  }

  /**
   * Checks only the network AdConfig currently selects, so a leftover object of the other network
   * does not count.
   */
  public boolean hasAd() {
    if (AdConfig.isUsePangle()) {
      if (splashAd == null) {
        return false;
      }
    } else {
      if (adView == null) {
        return false;
      }
    }
    return true;
  }

  public abstract void initLayout();

  @Override
  public void dismissProgress() {
    // cancel can throw IllegalArgumentException when the dialog's window is already detached; it
    // is caught and printed so teardown goes on.
    if (progressDialog != null && progressDialog.isShowing()) {
      try {
        progressDialog.cancel();
      } catch (final IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  public boolean hasPermission(String permission) {
    // Below Android M, permissions are granted at install, so the answer there is always true.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * "dst_unknown" (see onDstUnknown) means the user must log in (again): the login dialog opens.
   */
  @Override
  public void onMessage(String message, String from) {
    // Any other message is ignored, and the from argument is not used.
    if ("dst_unknown".equals(message)) {
      startLogin();
    }
  }

  public void startLogin() {
    LoginDialogFragment.showLoginDialog(this);
  }

  public boolean isActivityResumed() {
    return resumed;
  }

  public boolean canShowDialogs() {
    return canShowDialogs;
  }

  @Override
  public void showProgressDialog() {
    // Any open dialog is closed first, so only one progress dialog is held and the earlier one is
    // not lost while still showing.
    dismissProgress();
    progressDialog = CommonUtils.createProgressDialog(this);
  }

  @Override
  public void showErrorMessage(String errorMsg) {
    // A null message falls back to the generic some_error string.
    if (errorMsg != null) {
      showToast(errorMsg);
    } else {
      showToastResource(R.string.some_error);
    }
  }

  public abstract String getPageName();

  /**
   * Reached from every ad exit path and possibly more than once for one ad; removing an already
   * removed callback does nothing.
   */
  public void finishAdFlow(Separation separation) {
    handler.removeCallbacks(timeoutRunnable);
    if (isFinishing()) {
      return;
    }
  }

  public void initAnalytics() {
    AnalyticsTracker.setPageName(getPageName());
    // Notifies the Umeng push agent that the app has started.
    PushAgent.getInstance(getApplicationContext()).onAppStart();
  }

  @Override
  public void showErrorResource(@StringRes int errorResId) {
    showErrorMessage(getString(errorResId));
  }

  public void registerCloseReceiver(Context context) {
    if (closeDialogReceiver == null) {
      closeDialogReceiver = new CloseDialogReceiver();
    }
    // Runs on every onStart and reuses one receiver instance; onStop unregisters it, so
    // registrations stay paired.
    context.registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
  }

  @TargetApi(Build.VERSION_CODES.M)
  public void requestPermissionsCompat(String[] permissions, int requestCode) {
    // Below M this does nothing and no permission result callback follows; hasPermission returns
    // true there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(permissions, requestCode);
    }
  }

  public void showDialog(DialogFragment dialog) {
    showDialogWithTag(dialog, getPageName());
  }

  public void showDialogWithTag(DialogFragment dialog, String tag) {
    if (canShowDialogs) {
      dialog.show(getSupportFragmentManager(), tag);
    }
  }

  @Override
  public void onMessage(String message) {
    onMessage(message, null);
  }

  public void applyRomFix() {
    final int nightMode = RomSetter.getNightMode(this);
    // DAY switches to dark bar icons for light bars, NIGHT to light icons for dark bars.
    switch (nightMode) {
      case RomSetter.DAY:
        RomSetter.darkStatusBarIcons(this);
        RomSetter.darkNavigationBarIcons(this);
        break;

      case RomSetter.NIGHT:
        RomSetter.lightStatusBarIcons(this);
        RomSetter.lightNavigationBarIcons(this);
        break;

      // Night modes other than these two leave the bars as they are.
      default:
        break;
    }
  }

  public void setUnbinder(Unbinder unbinder) {
    this.unbinder = unbinder;
  }

  public void showSnackbarResource(@StringRes int messageId) {
    showSnackbar(getString(messageId));
  }

  public void showSnackbar(String message) {
    // Anchored to the content root, and the snackbar's text view is recoloured white before
    // showing.
    final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
    ((TextView) snackbar.getView().findViewById(R.id.snackbar_text))
        .setTextColor(ContextCompat.getColor(this, android.R.color.white));
    snackbar.show();
  }

  public void showToastResource(@StringRes int messageId) {
    showToast(getString(messageId));
  }

  @Override
  public void dismissVipDialog() {
    // Nothing happens if showVipTips has never built a dialog.
    CustomDialogFragment dialog = vipDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public void showToast(String message) {
    ToastUtils.showToast(getApplicationContext(), message);
  }

  public void unregisterCloseReceiver(Context context) {
    // Skipped when nothing was registered, since unregisterReceiver throws
    // IllegalArgumentException for an unknown receiver.
    if (closeDialogReceiver != null) {
      context.unregisterReceiver(closeDialogReceiver);
    }
  }

  /**
   * 使用包装后的 Context
   *
   * @param newBase 原始 Context
   */
  @Override
  public void attachBaseContext(Context newBase) {
    // Wrapping with ViewPump lets its inflation interceptors act on every view this activity
    // inflates.
    super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  public void showPageShown() {
  }

  @Override
  public void openVipPage(String tag) {
    startActivity(BuyVipActivity.getStartIntent(this, tag));
  }

  @Override
  public boolean isNetworkConnected() {
    return NetworkUtils.isConnected(getApplicationContext());
  }

  @Override
  public void onBackPressed() {
    // Blocks new dialogs while the activity is going back.
    canShowDialogs = false;
    super.onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    applyRomFix();

    // Built from this activity's module and the application's injector; getComponent returns null
    // until this has run.
    component = ComponentBuilder.builder()
        .activityModule(new ActivityModule(this))
        .appInjector(((ADockerApp) getApplication()).getInjector())
        .build();

    // Goes through the override below, so portrait is skipped when ActivityNavigator.isOreo is
    // true.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    initAnalytics();
  }

  @Override
  public void onDestroy() {
    dismissProgress();
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroy();

    // Clearing the timeout keeps onTimeout from running on a destroyed activity; the ads are
    // released without touching the container.
    handler.removeCallbacks(timeoutRunnable);
    destroyAdViews();
  }

  @Override
  public void onError(String message) {
    if (message != null) {
      showToast(message);
    } else {
      showToast(getString(R.string.some_error));
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    resumed = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    canShowDialogs = false;
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    // Set before super.onStart so fragments restored during start may show dialogs.
    canShowDialogs = true;
    super.onStart();
    registerCloseReceiver(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Set in onStop; the shown code never clears it.
    stopped = true;
    unregisterCloseReceiver(this);
  }

  @Override
  public void onWarning(String message) {

  }

  @Override
  public void onErrorResource(@StringRes int messageId) {
    onError(getString(messageId));
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    // Every orientation request, including the portrait one in onCreate, is dropped and logged
    // when isOreo is true.
    if (ActivityNavigator.isOreo(this)) {
      Logger.warn("ADocker", "avoid requesting orientation at Oreo.");
      return;
    }
    super.setRequestedOrientation(requestedOrientation);
  }

  /**
   * Returns false when AdShowPolicy refuses or when the layout has no ad_container, and true once
   * a load has started. With getPageName() "Splash" and package "pkg", the page key is
   * "Splash#pkg".
   */
  public boolean createAd(String slotId, Separation separation) {
    this.separation = separation;
    if (separation == null) {
      this.separation = Separation.makeDefaultSeparation();
    }

    List<String> adStates = this.separation.getAdStates();
    String page = getPageName() + "#" + this.separation.getPackageName();

    // A refusal leaves the container hidden, arms no timeout and does not call finishAdFlow; the
    // caller must continue on its own.
    if (!AdShowPolicy.shouldShowAd(1, page, this.separation)) {
      return false;
    }

    adContainer = findViewById(R.id.ad_container);
    // A layout without ad_container ends the flow at once, since neither SDK has anywhere to draw.
    if (adContainer == null) {
      Logger.debug("FenvezoAd", "FenvezoAdContainer is null,create ads failed!");
      finishAdFlow(this.separation);
      return false;
    }

    //显示广告
    adContainer.setVisibility(View.VISIBLE);
    View noAdsView = findViewById(R.id.vip_no_ads);
    if (noAdsView != null) {
      noAdsView.setVisibility(View.VISIBLE);
      // The optional no-ads button leads to the VIP purchase page.
      noAdsView.setOnClickListener(this::onNoAdsClick);
    }

    // 3500 ms guard, 300 ms above the SDK timeouts, in case no callback arrives at all.
    handler.postDelayed(timeoutRunnable, 3500);

    Logger.debug("AppConfig", "create ad(%s,%s,%s,%s)", AdConfig.getAdType(), 1, slotId, page);
    // Listeners append their event names to this same list, after "MAdCreate".
    adStates.add("MAdCreate");

    if (AdConfig.isUsePangle()) {
      loadPangleSplashAd(slotId, page, adStates);
    } else {
      loadFenvezoAd(slotId, page, adStates);
    }

    return true;
  }

  @Override
  public void hideKeyboard() {
    // Uses the focused view's window token; without a focused view nothing is hidden.
    View view = getCurrentFocus();
    if (view != null) {
      ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
          view.getWindowToken(), 0);
    }
  }

  public void destroyAdViews() {
    if (splashAd != null) {
      splashAd.destroy();
      splashAd = null;
    }

    if (adView != null) {
      adView.onDestroyAd();
      adView = null;
    }
  }

  public UiInjector getComponent() {
    return component;
  }

  @Override
  public void showVipTips(VipState vipState, String page) {
    // Buy opens the VIP page tagged with the given page; cancel only dismisses the dialog.
    BaseDialogFragment.AlertDialogBuilder builder = BaseDialogFragment.createAlertBuilder(this, 0,
        getVipTipsMessageRes(vipState), R.string.go_to_buy,
        (dialog, which) -> onBuyClick(page, dialog, which),
        android.R.string.cancel,
        (dialog, which) -> onDismissClick(dialog, which));
    builder.setThemeColor(R.color.theme_color);
    vipDialog = builder.build();
    showDialogWithTag(vipDialog, "vip_tips");
  }

  public enum VipState {
    NO_VIP,
    EXPIRE_VIP,
    VIP
  }
}
