/*
 * Runs the app's main screen: two tab fragments (home and personal center) share one container and
 * are switched by hiding one and showing the other, beneath a bottom navigation bar, a VIP expiry
 * banner and several startup dialogs. onCreate injects the presenter and binds views, then
 * restoreState either recovers both fragments from saved state or adds them fresh, selects a tab,
 * and decides which startup dialog to show first. The selected tab index comes from intents, from
 * saved state and from the app-picker result, and onSaveInstanceState writes it back out. Event
 * bus delivery is registered only between onResume and onPause, so version events reach this
 * screen only while it is in the foreground.
 */
package com.ixvirex.adocker.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mtl.comp.Base;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.ui.main.home.HomeFragment;
import com.ixvirex.adocker.ui.main.home.selectapp.ListAppActivity;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.setting.upgrade.UpgradeActivity;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;
import com.huawei.hms.jos.JosApps;
import com.jingtong.test3.Xl;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import app.shared.core.util.common.EnvUtils;
import app.logging.Logger;
import app.splash.BaseActivity;
import com.ixvirex.adocker.ui.main.login.LoginDialogFragment;
import app.dialog.BaseDialogFragment;
import app.dialog.CustomDialogFragment;
import app.shared.core.ui.base.report.ReportRequestHelper;
import app.shared.core.ui.base.widget.dialog.CommonDialog;
import app.shared.core.ui.main.MainContract;
import app.upgrade.check.UpgradeManager;
import app.util2.CommonUtils;
import app.analytics.AnalyticsTracker;
import app.shared.core.util.common.ActivityNavigator;
import app.shared.core.util.common.NetworkUtils;
import app.shared.core.util.common.ToastUtils;
import app.config.DeviceHelper;
import app.shared.core.util.common.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements MainContract.MainView {

    private static final String TAG = "ADockerMainActivity";

    private static final String HOME_FRAGMENT_KEY = "HOME_FRAGMENT_KEY";
    private static final String PERSONAL_CENTER_FRAGMENT_KEY = "PERSONAL_CENTER_FRAGMENT_KEY";
    private static final String FRAGMENT_SELECTED_KEY = "FRAGMENT_SELECTED_KEY";


    /**
     * Request code for the app-picker activity started from the add button; onActivityResult
     * ignores results with any other code.
     */
    private static final int REQUEST_CODE = 1;
    private HomeFragment homeFragment;
    private PersonalCenterFragment personalCenterFragment;

    /**
     * Index 0 holds the home fragment and index 1 the personal center fragment, matching the tab
     * indices selectTab accepts.
     */
    private List<Fragment> fragmentList;

    /**
     * Wall-clock time in milliseconds of the last back press that showed the exit toast; starting
     * at 0 means the first press always differs by more than 2000 and shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * -1 means no tab has been selected yet; onSaveInstanceState skips saving the index in that
     * case.
     */
    private int currentTabIndex = -1;

    @BindView(R.id.btn_nav_home)
    public ImageView mBtnNavHome;
    @BindView(R.id.btn_nav_add)
    public ImageView mBtnNavAdd;
    @BindView(R.id.btn_nav_my)
    public ImageView mBtnNavMy;
    @BindView(R.id.coordinatorlayout)
    public LinearLayout coordinatorlayout;
    @BindView(R.id.tv_expire_vip_tips)
    public TextView mTvExpireVipTips;


    /**
     * Fragment currently shown; selectTab sets it, and onAttachFragment sets it only while it is
     * still null.
     */
    private @Nullable
    Fragment currentFragment;

    @Inject
    public MainContract.MainPresenter<MainContract.MainView> presenter;
    private CommonDialog upgradeDialog;
    /**
     * Kept so the dialog's own buttons and onDestroy can dismiss the last welfare dialog built.
     */
    private CommonDialog welfareDialog;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * A missing extra gives -1 and leaves the current tab unchanged; any other value goes to
     * selectTab, where only 0 and 1 change what is shown.
     */
    private void openTabFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            int tabIndex = intent.getIntExtra(MainKeys.getExtraFragmentItemKey(), -1);
            if (tabIndex > -1) {
                selectTab(tabIndex);
            }
        }
    }

    /**
     * The null check covers calls made before ButterKnife has bound the views.
     */
    private void hideCoordinatorLayout() {
        if (coordinatorlayout != null) {
            coordinatorlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: injection must come before presenter.attachView, and binding must come before
     * restoreState because selectTab writes to the navigation ImageViews. openTabFromIntent runs
     * after restoreState, so a tab named in the launch intent overrides the restored or default
     * tab.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Xl.startshow(this);
        super.onCreate(savedInstanceState);
        Base.veri(this);

        AnalyticsTracker.initChannel(CommonUtils.getChannel(this));
        setContentView(R.layout.activity_main);


        // Fills the injected presenter field; any presenter call placed above this line would hit
        // null.
        getComponent().injectMain(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        presenter.setReadyToShow(true);
        restoreState(savedInstanceState);
        AnalyticsTracker.init();
        openTabFromIntent();

        // Refreshes the remote app config kept by the session.
        presenter.refreshAppConfig();
        JosApps.getJosAppsClient(this).init();

        UpgradeManager.getInstance().checkUpgradeIfDue(false);

    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initLayout() {

    }

    /**
     * On restore, both fragments are fetched back from the FragmentManager rather than recreated,
     * so the container does not gain duplicates; on a fresh start both are added in one
     * transaction and tab 0 is shown. The dark-mode tip needs accepted privacy, an available
     * network and the presenter flag; otherwise the welfare dialog may show instead. The VIP
     * banner and the privacy version check follow in either case.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = (HomeFragment) fm.getFragment(savedInstanceState, MainKeys.getHomeFragmentKey());
            personalCenterFragment = (PersonalCenterFragment) fm.getFragment(savedInstanceState, MainKeys.getPersonalCenterFragmentKey());

            fragmentList = new ArrayList<>();
            fragmentList.add(homeFragment);
            fragmentList.add(personalCenterFragment);

            // getInt returns 0 when the key is absent, so a restore without a saved index falls
            // back to the home tab.
            int fragmentSelectedPosition = savedInstanceState.getInt(MainKeys.getFragmentSelectedKey());
            selectTab(fragmentSelectedPosition);
        } else {
            homeFragment = HomeFragment.newInstance();
            personalCenterFragment = PersonalCenterFragment.newInstance();
            fragmentList = new ArrayList<>();

            fragmentList.add(homeFragment);
            fragmentList.add(personalCenterFragment);

            // Set before the add transaction runs, so the null check in onAttachFragment keeps
            // this value.
            currentFragment = fragmentList.get(0);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.main_fragment, homeFragment, MainKeys.getHomeFragmentTag());
            transaction.add(R.id.main_fragment, personalCenterFragment, MainKeys.getPersonalCenterFragmentTag());
            // commit only schedules the transaction; the hide/show transaction that selectTab
            // commits next is queued after it, so both fragments exist when it runs.
            transaction.commit();

            selectTab(0);

        }
        // When the dark-mode tip is shown, the welfare dialog is deferred; onDarkModeTipKnown
        // shows it after the user acknowledges the tip.
        if (presenter.isPrivacyAccepted() && NetworkUtils.isNetworkAvailable(this) && presenter.shouldShowDarkModeTips()) {
            showDarkModeTipsDialog();
        } else {
            if (presenter.shouldShowWelfareDialog()) {
                showWelfareDialog();
            }
        }

        if (presenter.isVipExpiring()) {
            updateVipTips();
        }

        this.presenter.checkPrivacyVersion();
    }

    /**
     * Only RESULT_OK from the picker is handled: non-null data is passed on to the home fragment
     * at index 0, and the home tab is selected even when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    fragmentList.get(0).onActivityResult(requestCode, resultCode, data);
                }

                selectTab(0);
            }

        }
    }

    /**
     * Fills currentFragment only while it is null, for example when fragments are re-attached
     * during a state restore before any tab has been selected.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (currentFragment == null) {
            if (fragment instanceof HomeFragment) {
                currentFragment = fragment;
            } else if (fragment instanceof PersonalCenterFragment) {
                currentFragment = fragment;
            }
        }
    }

    /**
     * Exit needs two presses within 2000 ms. Example: a press at 10000 shows the toast and stores
     * 10000; a press at 11500 differs by 1500 and exits, whereas a press at 12500 would differ by
     * 2500 and show the toast again.
     */
    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        if ((curTime - lastBackPressTime) > 2000) {
            ToastUtils.show(this, R.string.quit_app);
            lastBackPressTime = curTime;
        } else {
            super.onBackPressed();
            AnalyticsTracker.logAppExit(MainKeys.getAppExitKey(), MainKeys.getBackKey());
        }
    }

    /**
     * Renew opens the VIP page and hides the banner; the my and add buttons also send report
     * events; add starts the picker with REQUEST_CODE so its result returns to onActivityResult.
     */
    @OnClick({R.id.btn_close, R.id.btn_nav_home, R.id.btn_nav_my, R.id.btn_nav_add, R.id.btn_renew})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_renew:
                openVipPage(MainKeys.getRenewRemindKey());
                hideCoordinatorLayout();
                break;
            case R.id.btn_close:
                hideCoordinatorLayout();
                break;
            case R.id.btn_nav_home:
                AnalyticsTracker.logHomeTab();
                selectTab(0);
                break;
            case R.id.btn_nav_my:
                AnalyticsTracker.logMyTab();
                selectTab(1);
                presenter.report(new ReportEventRequest(MainKeys.getHomeKey(), 1, 1));
                break;
            case R.id.btn_nav_add:
                startActivityForResult(ListAppActivity.getStartIntent(MainActivity.this), REQUEST_CODE);
                presenter.report(new ReportEventRequest(MainKeys.getHomeKey(), 1, 0));
                presenter.report(new ReportEventRequest(MainKeys.getBehaviorKey(), 2, 100));
                break;
        }
    }

    /**
     * Returns true when privacy is already agreed or no permission check is needed; otherwise the
     * result is whether the read-phone-state permission is granted.
     */
    public boolean checkStartupDialogs() {
        if (EnvUtils.isPrivacyAgreed()) {
            return true;
        }
        if (EnvUtils.needsPermissionCheck()) {
            return hasPermission(MainKeys.getReadPhoneStatePermission());
        }
        return true;
    }



    /**
     * Stores the request through the presenter, logs the click, then sets the default night mode
     * to off for the whole app through AppCompatDelegate.
     */
    private void onCloseDarkModeClicked(CustomDialogFragment fragment, int requestId) {
        presenter.setNightModeRequested(1);

        AnalyticsTracker.logClick(getString(R.string.close_dark_mode));

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Continues the welfare dialog that restoreState deferred while the dark-mode tip was shown.
     */
    private void onDarkModeTipKnown(CustomDialogFragment fragment, int requestId) {
        AnalyticsTracker.logClick(getString(R.string.i_know));
        if (presenter.shouldShowWelfareDialog()) {
            showWelfareDialog();
        }
    }

    private void onOpenWebClicked(CustomDialogFragment fragment, int requestId) {
        // The newer privacy policy version is stored as accepted before WebActivity opens with
        // request code 0x4.
        this.presenter.acceptPrivacyUpdate();
        ActivityNavigator.startForResult(this, WebActivity.class, 0x4);
    }

    /**
     * Dismisses the dialog and then finishes the activity, so declining the policy update closes
     * this screen.
     */
    private void onExitClicked(CustomDialogFragment fragment, int requestId) {
        fragment.dismiss();
        finish();
    }

    /**
     * Sends two reports: one under the welfare tag and one built by ReportRequestHelper from the
     * request captured when the dialog was created.
     */
    private void onWelfareCloseClicked(ReportEventRequest request, View view) {
        if (welfareDialog != null) {
            welfareDialog.dismiss();
        }
        this.presenter.report(new ReportEventRequest(MainKeys.getWelfareTag(), 1, 1));
        this.presenter.report(ReportRequestHelper.build(request));
    }


    /**
     * A user who is not logged in gets the login dialog, but the report, dismissal and second
     * report still run in the same call.
     */
    private void onGetWelfareClicked(ReportEventRequest request, View view) {
        if (!this.presenter.isLogin()) {
            LoginDialogFragment.showLoginDialog(this);
        }

        this.presenter.report(new ReportEventRequest(MainKeys.getWelfareFragmentKey(), 1, 0));
        if (welfareDialog != null) {
            welfareDialog.dismiss();
        }
        this.presenter.report(ReportRequestHelper.build(request));
    }

    /**
     * The presenter flag is cleared straight after showing, so the tip appears only once even if
     * the user cancels it without pressing either button.
     */
    private void showDarkModeTipsDialog() {
        BaseDialogFragment.AlertDialogBuilder builder = BaseDialogFragment.createAlertBuilder(MainActivity.this,
                0,
                R.string.dark_mode_tips,
                R.string.i_know,
                this::onDarkModeTipKnown,
                R.string.close_dark_mode,
                this::onCloseDarkModeClicked);
        builder.setCancelable(true);

        builder.setThemeColor(R.color.warning);
        showDialogWithTag(builder.build(), MainKeys.getDarkModeKey());
        this.presenter.setShowDarkModeTips(false);
    }


    /**
     * The index is stored before the switch, so onSaveInstanceState saves it whatever its value;
     * only 0 and 1 change the icons, the visible fragment and currentFragment. Both fragment
     * fields must be non-null by this point.
     */
    private void selectTab(int tabIndex) {
        currentTabIndex = tabIndex;
        switch (tabIndex) {
            case 0:
                mBtnNavHome.setImageResource(R.drawable.ic_tab_home_selected);
                mBtnNavMy.setImageResource(R.drawable.ic_tab_me_unselected);
                getSupportFragmentManager().beginTransaction().hide(personalCenterFragment).show(homeFragment).commit();
                currentFragment = homeFragment;

                break;
            case 1:
                mBtnNavHome.setImageResource(R.drawable.ic_tab_home_unselected);
                mBtnNavMy.setImageResource(R.drawable.ic_tab_me_selected);
                getSupportFragmentManager().beginTransaction().hide(homeFragment).show(personalCenterFragment).commit();
                currentFragment = personalCenterFragment;

                break;
        }
    }

    /**
     * OK stores acceptance of the new policy and opens the web page; the exit button closes the
     * activity through onExitClicked.
     */
    @Override
    public void showDeclareUpdate() {
        BaseDialogFragment.AlertDialogBuilder builder = new BaseDialogFragment.AlertDialogBuilder(this);
        builder.setTitle(R.string.declare_update_title);
        builder.setMessage(R.string.declare_update_message);
        builder.setNegativeButton(0, null);
        builder.setPositiveButton(android.R.string.ok, this::onOpenWebClicked);
        builder.setNegativeButton(R.string.declare_cancel_exit, this::onExitClicked);
        builder.setThemeColor(R.color.text_annotation);
        builder.setCancelable(false);
        builder.setCancelOutside(true);
        showDialogWithTag(builder.build(), MainKeys.getDeclareUpdateKey());
    }


    private void dismissIfShowing(CommonDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Chooses the text by daysLeft: 1 gives the expires-today text, a negative value gives the
     * expired text, and any other value, 0 included, keeps the generic expiry tip. The banner is
     * then made visible.
     */
    public void updateVipTips() {
        int daysLeft = presenter.getUser().getVipSurplusDays();
        String content = ADockerApp.getApp().getResources().getString(R.string.expire_vip_tips);
        if (daysLeft == 1) {
            content = ADockerApp.getApp().getResources().getString(R.string.vip_expires_today);
        } else if (daysLeft < 0) {
            content = ADockerApp.getApp().getResources().getString(R.string.vip_expires);
        }

        mTvExpireVipTips.setText(content);
        coordinatorlayout.setVisibility(View.VISIBLE);
    }

    /**
     * Huawei devices get a separate layout. The same request object is captured by both button
     * listeners, and the presenter records the dialog as shown right after it appears.
     */
    public void showWelfareDialog() {

        ReportEventRequest request = new ReportEventRequest(MainKeys.getWelfareKey(), 0);
        int dialogLayout = R.layout.dialog_welfare;

        if (DeviceHelper.isHuawei()) {
            dialogLayout = R.layout.dialog_welfare_hw_channel;
        }
        welfareDialog = new CommonDialog.Builder(this, R.style.AppDialogTheme)
                .setLayoutRes(dialogLayout)
                .applyFullScreen()
                .setCancelable(false)
                .setButtonListener(R.id.btn_dialog_close, v -> onWelfareCloseClicked(request, v))
                .setButtonListener(R.id.ll_get_welfare, v -> onGetWelfareClicked(request, v))
                .build();
        welfareDialog.show();

        this.presenter.markWelfareDialogShown();
    }

    /**
     * Receives String events on the main thread; only the new-version key opens the upgrade page,
     * and null or any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewVersionEvent(String version){
        if(version != null) {
            if (version.equals(MainKeys.getNewVersionKey())) {
                UpgradeManager.getInstance().openUpgradePage(this);
            }
        }
    }


    /**
     * Unregistering here pairs with the registration in onResume, so events are not delivered
     * while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        // Upgrade info with upgradeType 2 opens UpgradeActivity on every resume for as long as
        // Beta keeps returning that info.
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if(upgradeInfo != null){
            if(upgradeInfo.upgradeType == 2){
                ActivityNavigator.start(this, UpgradeActivity.class);
            }
        }
    }

    /**
     * Dismisses any dialog still showing so that no dialog window outlives the activity, then
     * detaches the view from the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissIfShowing(this.upgradeDialog);
        dismissIfShowing(this.welfareDialog);
        this.presenter.onDetach();

    }

    /**
     * setIntent is needed because openTabFromIntent reads getIntent(); without it, the original
     * launch intent's tab would be used again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openTabFromIntent();
    }

    /**
     * Each fragment is saved only when non-null, and the tab index only after a tab has been
     * selected; otherwise restoreState reads 0 and shows home.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Logger.log(MainKeys.getMainActivityTag(), MainKeys.getSaveStateLogMessage(), new Object[0]);
        FragmentManager fragmentManager;
        if (homeFragment != null) {
            fragmentManager = getSupportFragmentManager();
            fragmentManager.putFragment(outState, MainKeys.getHomeFragmentSaveKey(), homeFragment);
        }
        if (personalCenterFragment != null) {
            fragmentManager = getSupportFragmentManager();
            fragmentManager.putFragment(outState, MainKeys.getPersonalCenterFragmentSaveKey(), personalCenterFragment);
        }


        int selected = currentTabIndex;
        if (selected != -1) {
            outState.putInt(MainKeys.getFragmentSelectedSaveKey(), selected);
        }
        super.onSaveInstanceState(outState);
    }


}
