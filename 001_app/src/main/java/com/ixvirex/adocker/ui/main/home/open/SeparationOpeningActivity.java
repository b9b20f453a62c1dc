/*
 * Shows a loading screen while an app is opened inside the virtual environment for one user, and
 * closes once the launch succeeds, fails or hands off to another screen. onCreate reads the target
 * from the intent, then either shows an opening ad or goes straight to handleLaunchApp; when an ad
 * is shown, finishAdFlow later resumes the same path. handleLaunchApp checks feature access, loads
 * the disguise, checks the 64-bit plugin, registers launchCallback and runs checkUpgradeAndLaunch
 * through the deferred manager. launchApp reads the start result, and launchRunnable is a delayed
 * extra launch used during an upgrade, cancelled in onDestroy.
 */
package com.ixvirex.adocker.ui.main.home.open;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.data.network.model.common.Separation;
import com.ixvirex.adocker.ui.main.setting.permission.PluginPermissionCheckActivity;

import data.install.AppInfoProvider;
import app.util.AppUtils;
import app.splash.BaseActivity;
import app.dialog.BaseDialogFragment;
import app.dialog.VirtualAppLaunchFailedDialog;
import app.ui.separation.SeparationOpeningContract;
import app.ui.separation.SeparationOpeningPresenter;
import app.util2.CommonUtils;
import app.shared.core.util.ad.AdConfig;
import app.shared.core.util.common.AppIconLoader;
import app.shared.core.util.common.PermissionUtils;
import app.shared.core.util.common.ToastUtils;
import app.virtual.permission.AppPermissions;
import app.virtual.manager.VirtualAppManager;
import core.shared.app.virtual.client.manager.DisguiseManager;
import app.shared.core.virtual.client.process.ProcessManager;
import app.logging.Logger;

import java.util.List;

import javax.inject.Inject;

public class SeparationOpeningActivity extends BaseActivity implements SeparationOpeningContract.SeparationOpeningViewOps {
    private static final String TAG = "SeparationOpeningActivity";

    /**
     * Delay before launchRunnable fires while an upgrade is running: 10 * 1000 ms, so 10 seconds.
     */
    private static final int LAUNCH_TIMEOUT_MS = 10 * 1000;

    @Inject
    public SeparationOpeningPresenter<SeparationOpeningContract.SeparationOpeningViewOps> presenter;

    private String appModel;
    private int userId;
    private VirtualAppInfo appInfo;
    private Intent launchIntent;
    /**
     * Created along with the activity, so it posts to the thread that built the activity; it only
     * ever carries launchRunnable.
     */
    private Handler handler = new Handler();
    private BaseDialogFragment pluginDialog;
    /**
     * Posted only by checkUpgradeAndLaunch when an upgrade starts, and removed in onDestroy so it
     * cannot fire on a destroyed activity.
     */
    public Runnable launchRunnable = () -> {
        onTimeout();
    };

    /**
     * Registered for launchIntent in handleLaunchApp before the launch starts, so both outcomes
     * close this loading screen.
     */
    private final VirtualAppManager.LaunchListener launchCallback = new VirtualAppManager.LaunchListener() {

        // Skips the toast when the activity is already finishing, so a late failure does not
        // report on a screen that has gone.
        private void showLaunchFailed(String pkg) {
            if (!SeparationOpeningActivity.this.isFinishing()) {
                ToastUtils.show(SeparationOpeningActivity.this.getApplicationContext(),
                        SeparationOpeningActivity.this.getResources().getString(R.string.start_app_failed, pkg));
                SeparationOpeningActivity.this.finish();
            }
        }

        @Override
        public void onLaunchFailed(String pkg, int userId) throws RemoteException {
            // The failure is moved onto the UI thread before the toast is shown and finish is
            // called.
            SeparationOpeningActivity.this.runOnUiThread(() -> {
                showLaunchFailed(pkg);
            });
        }

        @Override
        public void onLaunchSuccess(String pkg, int userid) throws RemoteException {
            SeparationOpeningActivity.this.finish();
        }
    };

    /**
     * Maps the start result: -2 opens a dialog offering the plugin permission check, any other
     * non-zero value shows a failure toast and finishes, and 0 does nothing here because
     * launchCallback handles success.
     */
    private void launchApp(Intent launchMe, int userId) {
        int result = VirtualAppManager.getInstance().startActivity(launchMe, userId);
        Context context = getApplicationContext();
        if (result == -2) {
            new VirtualAppLaunchFailedDialog.Builder(context)
                    .buildLaunchFailedDialog(R.string.launch_failed, R.string.msg_check_launch_and_backround_run_permission, R.string.check_permission, (dialog, which) -> {
                        startPermissionCheck(context, dialog, which);
                    }, R.string.cancel, (dialog, which) -> {
                        cancelPermissionCheck(dialog, which);
                    })
                    .setThemeColor(R.color.theme_color)
                    .build()
                    .show(getSupportFragmentManager(), "VirtualAppLaunchFailedDialogFragment");
        } else if (result != 0 && !isFinishing()) {
            runOnUiThread(() -> {
                showStartFailed(context);
            });
        }
    }

    /**
     * Runs LAUNCH_TIMEOUT_MS after an upgrade starts: it launches the app and closes the screen
     * without waiting for the callback.
     */
    private void onTimeout() {
        launchApp(launchIntent, userId);
        finish();
    }

    /**
     * Returns 0 when the plugin package is not installed, which is below any real archive version.
     */
    private int getInstalledVersionCode() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppPermissions.PLUGIN_PACKAGE, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns -1 when the bundled plugin APK cannot be found or parsed. Compared with an installed
     * version of 0 or more, the update check then fails and no update dialog appears.
     */
    private int getArchiveVersionCode() {
        String arm64Path = PermissionUtils.getAssetApkPath(this, "apk/ADocker64Bit.apk");
        if (!TextUtils.isEmpty(arm64Path)) {
            PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(arm64Path, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        }

        return -1;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SeparationOpeningActivity.class);
    }

    @Override
    public void initLayout() {

    }

    private void handleLaunchApp() {
        Logger.info("ADocker", "handleLunchApp %s-%d with %s", appModel, userId, launchIntent);
        // User 0 always passes; any higher user id must pass the presenter's launch_open_app
        // check, or nothing launches and the screen stays open.
        if (userId > 0 && !presenter.checkFeatureAccess("launch_open_app")){
            return;
        }

        // The disguise is loaded before every launch path below, including the already-running
        // case.
        presenter.loadDisguise(appModel, userId);

        // An app that is already running is brought forward straight away, skipping the plugin and
        // upgrade checks and the launch listener.
        if (VirtualAppManager.getInstance().isAppRunning(appModel, userId)) {
            launchApp(launchIntent, userId);
            finish();
        } else if (VirtualAppManager.getInstance().requires64BitPlugin(appInfo.getPackageName())) {
            // A missing plugin shows the install dialog, and the launch stops here; each dialog
            // button then finishes the activity.
            if (!PermissionUtils.isPackageInstalled(this, AppPermissions.PLUGIN_PACKAGE)) {
                showInstallPluginDialog(appInfo.getName());
                return;
            } else if (getInstalledVersionCode() < getArchiveVersionCode()) {
                showUpdatePluginDialog(appInfo.getName());
                return;
            }
        }

        // The listener must be set before startActivity so that success or failure for this intent
        // reaches launchCallback.
        VirtualAppManager.getInstance().setLaunchListener(
                launchIntent, launchCallback);
        AppUtils.getDeferredManager().when(() -> {
            checkUpgradeAndLaunch();
        });
    }

    /**
     * Walks the running processes and matches each pid to a package through ProcessManager; any
     * exception gives false.
     */
    private boolean isAppRunning(String packageName) {
        boolean isAppRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                        .getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo info : procInfos) {
                    if (TextUtils.equals(ProcessManager.getInstance().getPackageNameForPid(info.pid), packageName)) {
                        isAppRunning = true;
                        break;
                    }
                }
            }
            Logger.d(TAG, "%s is running %s!", packageName, isAppRunning);
            return isAppRunning;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private void checkUpgradeAndLaunch() {
        // Only when an upgrade is pending and the app also needs one: the upgrade message is shown
        // and the fallback timer is set before upgradeApp begins.
        if (!TextUtils.isEmpty(VirtualAppManager.getInstance().getPendingUpgrade(appModel)) && CommonUtils.needsUpgrade(appModel)) {
            TextView appUpgradeText = findViewById(R.id.app_upgrade);
            appUpgradeText.setVisibility(View.VISIBLE);
            appUpgradeText.setText(String.format(getString(R.string.upgrade_app), appInfo.getName()));
            handler.postDelayed(launchRunnable, LAUNCH_TIMEOUT_MS);

            VirtualAppManager.getInstance().upgradeApp(appModel);
        }
        // Apps not marked for fast opening are preloaded first; a preload failure is logged and
        // the launch still goes ahead.
        if(!appInfo.isFastOpen()) {
            try {
                VirtualAppManager.getInstance().preloadApp(appInfo.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        launchApp(launchIntent, userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0);

        getComponent().injectSeparationOpening(this);
        setContentView(R.layout.activity_seperation_loading);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);

        // A missing KEY_USER gives -1, which the check below treats as having no user.
        userId = getIntent().getIntExtra("KEY_USER", -1);
        appModel = getIntent().getStringExtra("MODEL_ARGUMENT");
        launchIntent = getIntent().getParcelableExtra("KEY_INTENT");

        appInfo = AppInfoProvider.getInstance().getAppInfo(appModel);

        Logger.info("ADocker", "loading %s-%d with %s", appModel, userId, launchIntent);

        // A launch intent passed in is used as it is; otherwise one is built from the model and
        // user, which needs both to be present. With neither, the activity closes at once.
        if (launchIntent != null || (appModel != null && userId != -1 && (launchIntent = VirtualAppManager.getInstance().getLaunchIntent(appModel, userId)) != null)){
            if (userId > 0) {
                String signature = CommonUtils.getSignatureSha1(this);
                signature.equals("4F:68:C9:BA:81:0A:69:D0:2B:71:09:14:1D:67:62:07:2D:12:4A:2D");
            }

            // init ad view
            boolean isVip = presenter.isVip();
            Separation separation = new Separation(appInfo.getName(), appModel, userId, isVip);
            DisguiseManager.getInstance().setVip(ADockerApp.getCurrentUser().isVip());

            // When an ad is shown, launching and reporting wait until finishAdFlow; without one
            // they happen here immediately.
            boolean adCreated = createAd(AdConfig.getOpeningSlotId(), separation);
            if (!adCreated){
                handleLaunchApp();
                reportSeparation(separation);
            }

            ImageView imageView = findViewById(R.id.app_icon);
            imageView.setImageBitmap(AppIconLoader.loadIcon(appInfo, R.dimen.dp_42));

            TextView appNameText = findViewById(R.id.app_name);
            appNameText.setText(String.format(getString(R.string.separation_opening), appInfo.getName()));
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
        // Stops a pending launchRunnable so it cannot launch and finish after the activity is
        // destroyed.
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // stopped and separation are inherited; when stopped is set on return, the ad flow is
        // finished, which reports and launches.
        if (stopped){
            finishAdFlow(separation);
        }
    }


    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }


    public void reportSeparation(Separation separation) {
        // Sends a "Separation" event with type 3 and the separation data.
        presenter.reportEvent(new ReportEventRequest("Separation", 3, separation));
    }

    /**
     * Both plugin dialog paths install the same bundled APK and then close this screen; the launch
     * is not retried here.
     */
    private void installPluginAndFinish(BaseDialogFragment dialog, int which) {
        PermissionUtils.installAssetApk(this, "apk/ADocker64Bit.apk");
        finish();
    }

    private void cancelInstallPlugin(BaseDialogFragment dialog, int which) {
        finish();
    }

    public void showInstallPluginDialog(String appName) {
        BaseDialogFragment.AlertDialogBuilder builder = new BaseDialogFragment.AlertDialogBuilder(this);
        builder.setLayoutId(R.layout.layout_dialog_install_plugin);

        builder.setGravity(Gravity.NO_GRAVITY)
                .setMessage(getResources().getString(R.string.install_64bit_plugin_message, appName))
                .setPositiveButton(R.string.install_64bit_plugin_ok, (dialog, which) -> installPluginAndFinish(dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelInstallPlugin(dialog, which));
        builder.setThemeColor(R.color.theme_color);

        showDialogWithTag(builder.build(), "install_plugin");
    }


    private void updatePluginAndFinish(BaseDialogFragment dialog, int which) {
        PermissionUtils.installAssetApk(this, "apk/ADocker64Bit.apk");
        finish();
    }

    private void cancelUpdatePlugin(BaseDialogFragment dialog, int which) {
        finish();
    }

    /**
     * Unlike the install dialog, the update message does not use appName.
     */
    public void showUpdatePluginDialog(String appName) {
        BaseDialogFragment.AlertDialogBuilder builder = new BaseDialogFragment.AlertDialogBuilder(this);
        builder.setLayoutId(R.layout.layout_dialog_install_plugin);

        builder.setGravity(Gravity.NO_GRAVITY)
                .setMessage(getResources().getString(R.string.update_64bit_plugin_message))
                .setPositiveButton(R.string.update_64bit_plugin_ok, (dialog, which) -> updatePluginAndFinish(dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelUpdatePlugin(dialog, which));
        builder.setThemeColor(R.color.theme_color);

        showDialogWithTag(builder.build(), "update_plugin");
    }

    /**
     * Opens the plugin permission check screen and closes this one, so a launch that returned -2
     * is abandoned.
     */
    private void startPermissionCheck(Context context, BaseDialogFragment dialog, int which) {
        Intent intent = PluginPermissionCheckActivity.createIntent(context);
        startActivity(intent);
        finish();
    }

    private void cancelPermissionCheck(BaseDialogFragment dialog, int which) {
        finish();
    }

    private void showStartFailed(Context context) {
        ToastUtils.show(context, getResources().getString(R.string.start_app_failed, appInfo.getName()));
        finish();
    }

    @Override
    public void finishAdFlow(Separation separation) {
        // Reporting comes before handleLaunchApp here, the reverse of the no-ad path in onCreate.
        super.finishAdFlow(separation);
        reportSeparation(separation);
        handleLaunchApp();
    }

    @Override
    public void dismissVipDialog() {
        super.dismissVipDialog();
        finish();
    }
}
