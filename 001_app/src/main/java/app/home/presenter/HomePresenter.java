/*
 * Runs the home screen's list of apps inside the virtual space: loading and decorating the list,
 * adding, deleting, repairing and backing up apps, the VIP check, and downloading and installing
 * an APK described by the server. Background work runs either on RxJava chains, which work on the
 * IO scheduler, deliver results on the UI scheduler and are collected in the base class's
 * disposables, or on deferred promises from AppUtils. Most result handlers check isViewAttached
 * before touching the view. onAttach must run first, because it creates the installer used by
 * addApp and deleteApp and starts the first refresh. At most one download is tracked, through
 * downloadListener, which onDetach cancels.
 */
package app.home.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.AppInfoLite;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.data.network.model.AppInfoResponse;
import com.ixvirex.adocker.data.network.model.CheckVipRequest;
import com.ixvirex.adocker.data.network.model.CheckVipResponse;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.virtual.remote.InstallResult;
import com.ixvirex.adocker.virtual.remote.InstalledAppInfo;

import app.analytics.AnalyticsTracker;
import app.ui.mvp.presenter.BasePresenter;
import app.util.AppUtils;
import app.shared.core.util.common.FileSizeUtils;
import app.logging.Logger;
import app.util.common.Md5Utils;
import app.shared.core.util.common.ToastUtils;
import app.util2.CommonUtils;
import app.config.DeviceHelper;
import app.util2.SchedulerProvider;
import app.virtual.manager.VirtualAppManager;
import app.virtual.notification.NotificationStore;
import app.virtual.space.AppPaths;
import app.virtual.space.UserSpaceManager;
import data.entity.AppInfoEntity;
import data.install.AppInfoProvider;
import data.install.AppInstaller;
import data.manager.UserSession;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class HomePresenter<V extends HomeContract.HomeContractView> extends BasePresenter<V> implements HomeContract.HomeContractPresenter<V> {
    private static final String TAG = "HomePresenter";
    /**
     * Created in onAttach from the attach context and null until then, so the install step of
     * addApp and deleteApp both depend on onAttach having run.
     */
    private AppInstaller appHelper;
    /**
     * Listener of the download in flight. startDownload replaces it, taskEnd clears it when the
     * task ends, and onDetach cancels its task and clears it.
     */
    private ApkDownloadListener downloadListener;

    @Inject
    public HomePresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    /**
     * Success handler of installFromApk. The Boolean is always true, because a failed install is
     * thrown as an error instead.
     */
    private void onInstallSuccess(Boolean result) throws Exception {
        if (this.isViewAttached()) {
            this.getView().hideLoading();
        }

    }

    private void onInstallError(Throwable error) throws Exception {
        this.handleDownloadFailure(error);
    }

    /**
     * Reached off the UI thread through LoadAppDetailsCallable. It fills brand, location and the
     * notification flag in place on each VirtualAppInfo and returns the same list so it can be
     * shown again. The flag is only ever set here, never cleared.
     */
    public static List loadBrandsAndLocations(List apps) throws Exception {
        Iterator iterator = apps.iterator();

        while (iterator.hasNext()) {
            VirtualAppInfo info = (VirtualAppInfo) iterator.next();
            info.loadBrand();
            info.loadLocation();
            if (NotificationStore.getInstance().hasNotification(info.getPackageName(), info.getUserId())) {
                info.setHaveNotification(true);
            }
        }

        return apps;
    }

    private void showAppList(List apps) {
        if (this.isViewAttached()) {
            this.getView().showAppList(apps);
        }

    }

    /**
     * Receives each index emitted by backupApps. With 3 apps, indices 0 and 1 call
     * updateProgress(0, 3) and updateProgress(1, 3). Index 2 is the last, so it calls onAllAdded
     * instead.
     */
    private void updateAddProgress(ArrayList apps, Integer index) throws Exception {
        if (this.isViewAttached()) {
            if (index < apps.size() - 1) {
                this.getView().updateProgress(index, apps.size());
            } else {
                this.getView().onAllAdded();
            }

        }
    }

    /**
     * Background step of refresh. It reads the installed apps, then copies each favorite's icon
     * and label onto the app with the same package name and user id, as its disguise icon and
     * name. Only the first matching app is updated for each favorite, and favorites without a
     * match are skipped.
     */
    private List loadInstalledApps() throws Exception {
        List apps = AppInstaller.getInstalledApps(ADockerApp.getApp());
        List favorites = this.getDataManager().getAllFavorites();

        for (int i = 0; i < favorites.size(); ++i) {
            AppInfoEntity favorite = (AppInfoEntity) favorites.get(i);

            for (int j = 0; j < apps.size(); ++j) {
                VirtualAppInfo app = (VirtualAppInfo) apps.get(j);
                if (favorite.getPackageName().equals(app.getPackageName()) && favorite.getUserId() == app.getUserId()) {
                    app.setDisguiseIcon(favorite.getIcon());
                    app.setDisguiseName(favorite.getLabel());
                    break;
                }
            }
        }

        return apps;
    }

    /**
     * Shows the list at once, then starts a second background pass that adds brand, location and
     * notification data and shows the list again.
     */
    private void onRefreshSuccess(List apps) {
        if (this.isViewAttached()) {
            this.getView().showAppList(apps);
            this.loadAppDetails(apps);
        }

    }

    /**
     * Dismisses the progress dialog that onAttach opened before the first refresh.
     */
    private void onRefreshError(Throwable error) {
        Logger.error("ADocker", error);
        if (this.isViewAttached()) {
            this.getView().dismissProgress();
        }

    }

    private void onRepairSuccess(Context context, VirtualAppInfo info) throws Exception {
        if (this.isViewAttached()) {
            this.getView().dismissProgress();
            this.getView().onAppReady(info);
            ToastUtils.show(context, context.getResources().getString(R.string.app_repaire_success));
            Logger.debug("ADocker_Repaire", "repaireApp: %s", context.getResources().getString(R.string.app_repaire_success));
        }

    }

    /**
     * Static bridges that let ApkDownloadListener reach the presenter's private install, failure
     * and listener members.
     */
    public static void installApk(HomePresenter presenter, File apk) {
        presenter.installFromApk(apk);
    }

    public static void handleDownloadError(HomePresenter presenter, Throwable error) {
        presenter.handleDownloadFailure(error);
    }

    private void onRepairError(Throwable error) throws Exception {
        if (this.isViewAttached()) {
            this.getView().dismissProgress();
        }

        Logger.error("ADocker_Repaire", error);
    }

    /**
     * taskEnd calls this with null, so a finished download is no longer cancelled on detach. It
     * returns the listener it stored.
     */
    public static HomePresenter.ApkDownloadListener setDownloadListener(HomePresenter presenter, HomePresenter.ApkDownloadListener listener) {
        presenter.downloadListener = listener;
        return listener;
    }

    /**
     * ids are the row ids returned by the favorites insert. The analytics event is sent whether or
     * not any ids came back; only the success log needs a non-empty array.
     */
    private void onAppAdded(VirtualAppInfo info, int index, long[] ids) throws Exception {
        AnalyticsTracker.trackAppAction(this.getUser(), "AddApp", info);
        if (ids != null && ids.length > 0) {
            Logger.info("ADocker", "add item(%s,%s,index = %s) success!", info.getPackageName(), info.getUserId(), index);
        }

    }

    /**
     * Final location of downloaded APKs. startDownload downloads into the external cache dir, and
     * the listener renames the file into this dir. Android's getExternalFilesDir can return null
     * when external storage is unavailable.
     */
    private File getDownloadDir() {
        return ADockerApp.getApp().getExternalFilesDir(null);
    }

    /**
     * Finishes an add started by startInstall. The deferred task may clear the package cache and
     * then waits, the done handler marks the item ready through onInstallFinished, and failures
     * are only logged. An IOException from clearing is printed, and the wait still happens.
     */
    private void installApp(VirtualAppInfo info, String packageName, boolean clearCache) {
        Logger.debug("ADocker_Install", "handle %s for %s, opt:%b", new Object[]{info, packageName, clearCache});
        AppUtils.getDeferredManager().when(() -> {
            long start = System.currentTimeMillis();
            if (clearCache) {
                try {
                    VirtualAppManager.getInstance().clearPackageCache(packageName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // keep the loading state visible for at least 1.5 seconds
            long elapsed = System.currentTimeMillis() - start;
            // Example: clearing took 400 ms, so the task sleeps 1100 ms more; at 1500 ms or more
            // it does not sleep. With clearCache false, elapsed is about zero and close to the
            // full 1.5 s is slept.
            if (elapsed < 1500L) {
                try {
                    Thread.sleep(1500L - elapsed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }).done((result) -> this.onInstallFinished(info, result)).fail((error) -> Logger.error("ADocker_Install", error));
    }

    /**
     * Installs an APK file into the virtual space on the IO scheduler. A failed InstallResult
     * becomes an exception carrying its message, so install failures and thrown errors both reach
     * handleDownloadFailure through onInstallError.
     */
    private void installFromApk(File apk) {
        this.getDisposables().add(Single.fromCallable(() -> {
            InstallResult result = VirtualAppManager.getInstance().installPackage(apk.getAbsolutePath(), 516, false);
            if (!result.success) {
                throw new Exception(result.message);
            } else {
                return true;
            }
        }).subscribeOn(this.getSchedulerProvider().getIoScheduler()).observeOn(this.getSchedulerProvider().getUiScheduler()).subscribe((result) -> {
            this.onInstallSuccess(result);
        }, (error) -> {
            this.onInstallError(error);
        }));
    }

    /**
     * ANError network errors first go to the base class's handleApiError; every error, including
     * those, is then shown through view.onError.
     */
    private void handleInstallFailure(Throwable error, HomeContract.HomeContractView view) {
        if (error instanceof com.androidnetworking.error.ANError) {
            this.handleApiError((com.androidnetworking.error.ANError) error);
        }

        view.onError(error);
    }

    /**
     * Background step of addApp. If the package is already installed in the virtual space, it
     * picks a free user id, creates that user space if it is missing and installs the existing
     * package for that user. Otherwise it installs from the AppInfoLite through appHelper.
     * Failures in either branch are only logged. The installed flag and the chosen id are left in
     * state for startInstall.
     */
    private void prepareInstall(AppInfoLite lite, InstallState state) {
        String packageName = lite.getPackageName();
        InstalledAppInfo installedInfo = VirtualAppManager.getInstance().getInstalledAppInfo(packageName, 0);
        InstallState.setInstalled(state, installedInfo != null);
        if (InstallState.isInstalled(state)) {
            int[] userIds = installedInfo.getUserIds();
            Logger.debug("ADocker_Install", "installed userIds:%s", new Object[]{Arrays.toString(userIds)});
            // Default when there is no gap: the id after the last one. For example, ids [0, 1, 2]
            // give 3, while [0, 1, 3] differ at index 2 and give 2.
            int userId = userIds.length;

            // pick the first user id that is not yet in use
            for (int i = 0; i < userIds.length; ++i) {
                if (userIds[i] != i) {
                    userId = i;
                    break;
                }
            }

            InstallState.setUserId(state, userId);
            if (UserSpaceManager.getInstance().getUserInfo(userId) == null) {
                // Spaces are numbered from one, so user id 2 is named Space 3. A failed creation
                // is only logged, and the install for that user is still attempted.
                String spaceName = "Space " + (userId + 1);
                if (UserSpaceManager.getInstance().createUser(spaceName, 2) == null) {
                    Logger.error("ADocker_Install", new IllegalStateException("create user#" + userId + " failed"));
                }
            }

            // A false result is logged and the add goes on, so startInstall still shows the item.
            if (!VirtualAppManager.getInstance().installForUser(userId, packageName, false)) {
                Logger.warn("ADocker_Install", "installed %s in user#%d failed", new Object[]{packageName, userId});
            }
        } else {
            InstallResult result = this.appHelper.install(lite);
            if (!result.success) {
                Logger.warn("ADocker_Install", "installed %s failed, because of %s", new Object[]{packageName, result.message});
            }
        }

    }

    /**
     * Runs loadBrandsAndLocations in the background and shows the decorated list when it
     * completes; failures are only logged.
     */
    private void loadAppDetails(List<VirtualAppInfo> apps) {
        AppUtils.getDeferredManager().when(new LoadAppDetailsCallable(apps)).done((list) -> this.showAppList(list)).fail((error) -> Logger.error("ADocker", error));
    }

    /**
     * Shared failure path for downloads and installs. The view is read before the attached check.
     * When a view is attached, handling is posted with runOnUi, because callers include the IO
     * scheduler and download callbacks. When no view is attached, only the message is logged.
     */
    private void handleDownloadFailure(Throwable error) {
        HomeContract.HomeContractView view = this.getView();
        if (this.isViewAttached()) {
            view.runOnUi(() -> {
                this.handleInstallFailure(error, view);
            });
        } else {
            Logger.warn("HomePresenter", "whenDownloadOrInstallFail:" + error.getMessage());
        }

    }

    /**
     * Done step of addApp, run after prepareInstall and the app info lookup. A null info means the
     * lookup found nothing, and an error message is shown. Otherwise it builds the list item for
     * the chosen user, shows it in the loading state, reports the start and hands off to
     * installApp.
     */
    private void startInstall(InstallState state, AppInfoLite lite, Void result) {
        VirtualAppInfo info = InstallState.getInfo(state);
        boolean otherUser = false;
        if (info == null) {
            Logger.warn("ADocker_Install", "Installed error!");
            this.getView().showErrorResource(R.string.install_error);
        } else {
            // The package cache is cleared unless the package was already installed and the new
            // copy goes to a user other than 0. A first install keeps userId 0, so it always
            // clears.
            if (InstallState.isInstalled(state) && InstallState.getUserId(state) != 0) {
                otherUser = true;
            }

            VirtualAppInfo appInfo = new VirtualAppInfo(InstallState.getInfo(state), InstallState.getUserId(state), true);
            appInfo.setDependSystem(lite.isDependSystem());
            appInfo.setLoading(true);
            // The value passed to setBackupTime is the size of this user's backup file for the
            // package.
            appInfo.setBackupTime(FileSizeUtils.getFileSize(AppPaths.getBackupFile(appInfo.getUserId(), appInfo.getPackageName())));
            if (this.isViewAttached()) {
                this.getView().onAppAdding(appInfo);
            }

            this.reportEvent(new ReportEventRequest("Behavior", 2, 101));
            AnalyticsTracker.trackInstallStart(appInfo.getName(), appInfo.getPackageName(), appInfo.getUserId());
            this.installApp(appInfo, lite.getPackageName(), !otherUser);
        }

    }

    /**
     * Handles the VIP reply by status. 201 logs out and opens login. 202 reports the check
     * together with the app's signature hash, clears the user and asks for VIP. 203 clears the
     * user, shows the device-changed tip and opens login, but only for a permanent VIP. Any other
     * status, or 203 for other users, changes nothing.
     */
    private void onCheckVipResult(String phoneNum, String deviceId, String token, CheckVipResponse response) throws Exception {
        Logger.debug("checkVip", phoneNum + " " + deviceId + " " + response.getStatus());
        if (response.getStatus() == 201) {
            this.getDataManager().logout();
            this.getView().openLogin();
        } else if (response.getStatus() == 202) {
            AnalyticsTracker.trackVipCheck(phoneNum, deviceId, token, CommonUtils.getSignatureSha1(ADockerApp.getApp()), TAG);
            this.clearUser();
            this.getView().showVipRequired();
        } else if (response.getStatus() == 203 && this.getUser().isPermanentVip()) {
            this.clearUser();
            this.getView().showErrorResource(R.string.device_id_changed_tip);
            this.getView().openLogin();
        }

    }

    private void onAppDeleted(VirtualAppInfo info, Integer count) throws Exception {
        AnalyticsTracker.trackAppAction(this.getUser(), "DeleteApp", info);
        if (count > 0) {
            Logger.info("ADocker", "delete item(%s,%s) success!", info.getPackageName(), info.getUserId());
        }

    }

    /**
     * Unwraps the server reply. A failed reply with a view attached is reported through onError
     * and yields null. A failed reply with no view attached still returns getData().
     */
    private AppInfoResponse.AppInfo extractAppInfo(AppInfoResponse response) throws Exception {
        if (!response.isSuccess() && this.isViewAttached()) {
            this.getView().onError(new Exception(response.getMessage()));
            return null;
        } else {
            return response.getData();
        }
    }

    /**
     * Looks for an APK downloaded earlier, named by package name plus version code; for example,
     * com.example.app at version 12 gives com.example.app12.apk. If its MD5 equals the server's,
     * the APK is installed at once and the URL is cleared so startDownload skips it. A file with
     * any other MD5 is deleted so a fresh download can replace it. The same info object is
     * returned either way.
     */
    private AppInfoResponse.AppInfo verifyCachedApk(AppInfoResponse.AppInfo info) throws Exception {
        String fileName = info.getPackageName() + info.getVersionCode() + ".apk";
        File apk = new File(this.getDownloadDir(), fileName);
        if (apk.isFile() && TextUtils.equals(Md5Utils.fileMd5(apk), info.getMd5())) {
            this.installFromApk(apk);
            info.setUrl(null);
        } else if (apk.isFile()) {
            apk.delete();
        }

        return info;
    }

    /**
     * Does nothing when the URL is null, which is how a verified cached APK skips the download.
     * The task saves the file under its final name in the cache dir, reports progress at most
     * every 30 ms, and reports a file it has already completed as finished without downloading it
     * again.
     */
    private void startDownload(AppInfoResponse.AppInfo info) throws Exception {
        if (info.getUrl() != null) {
            String fileName = info.getPackageName() + info.getVersionCode() + ".apk";
            File apk = new File(this.getDownloadDir(), fileName);
            DownloadTask task = (new DownloadTask.Builder(info.getUrl(), ADockerApp.getApp().getExternalCacheDir())).setFilename(fileName).setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(true).build();
            ApkDownloadListener listener = new ApkDownloadListener(task, apk);
            // Set before enqueue so that taskEnd always has the server hash to compare against.
            listener.expectedMd5 = info.getMd5();
            // The new listener replaces downloadListener before queuing, so onDetach cancels this
            // task.
            task.enqueue(this.downloadListener = listener);
        }
    }

    private void onDownloadError(Throwable error) throws Exception {
        this.handleDownloadFailure(error);
    }

    /**
     * The flags change even when no view is attached; only the onAppReady call depends on the
     * view.
     */
    private void onInstallFinished(VirtualAppInfo info, Void result) {
        info.setLoading(false);
        info.setFirstOpen(true);
        if (this.isViewAttached()) {
            this.getView().onAppReady(info);
        }

    }

    /**
     * Sends the phone number, device id and token on the IO scheduler and handles the reply on the
     * UI scheduler. Request errors are only logged.
     */
    @Override
    public void checkVip() {
        String phoneNum = this.getUser().getPhoneNum();
        String deviceId = DeviceHelper.getDeviceId();
        String token = this.getUser().getToken();
        this.getDisposables().add(this.getDataManager().checkVip(new CheckVipRequest(phoneNum, deviceId, token)).subscribeOn(this.getSchedulerProvider().getIoScheduler()).observeOn(this.getSchedulerProvider().getUiScheduler()).subscribe((response) -> {
            this.onCheckVipResult(phoneNum, deviceId, token, response);
        }, (error) -> {
            Logger.error("check_vip", error);
        }));
    }

    /**
     * Only apps whose canDelete is true are removed. The view is told first, then the package is
     * uninstalled for that user through appHelper, and then the matching favorite row is removed
     * in the background. Any exception thrown in this method is caught and printed, so the call
     * never throws. Errors from the background removal are logged.
     */
    @Override
    public void deleteApp(VirtualAppInfo info, int position) {
        try {
            if (info != null && info.canDelete()) {
                this.getView().onDeleteStart(info, position);
                AnalyticsTracker.trackDeleteStart(info.getPackageName(), info.getUserId());
                this.appHelper.uninstall(info.getPackageName(), info.getUserId());
                this.getDisposables().add(this.getDataManager().removeFavoriteByKeyAsync(info.getPackageName(), info.getUserId()).subscribeOn(this.getSchedulerProvider().getIoScheduler()).observeOn(this.getSchedulerProvider().getUiScheduler()).subscribe((count) -> {
                    this.onAppDeleted(info, count);
                }, (error) -> {
                    Logger.info("ADocker", "delete item(%s,%s) failed!", info.getPackageName(), info.getUserId());
                    Logger.error("ADocker", error);
                }));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Download pipeline. It fetches the app info on IO and unwraps it on the UI scheduler, because
     * extractAppInfo may call the view. It then returns to IO for the cached-file MD5 check and
     * for starting the download. An error at any step goes to onDownloadError.
     */
    public void fetchAppInfo(String packageName) {
        this.getDisposables().add(this.getDataManager().getAppInfo(packageName).subscribeOn(this.getSchedulerProvider().getIoScheduler()).observeOn(this.getSchedulerProvider().getUiScheduler()).map((response) -> {
            return this.extractAppInfo(response);
        }).observeOn(this.getSchedulerProvider().getIoScheduler()).map(new ApkCacheCheckFunction(this)).observeOn(this.getSchedulerProvider().getIoScheduler()).subscribe((info) -> {
            this.startDownload(info);
        }, (error) -> this.onDownloadError(error)));
    }

    /**
     * Three deferred steps share one InstallState. prepareInstall installs the app and sets the
     * installed flag and user id, the next step looks up the app info, and the done step builds
     * the list item. A new state object is created for each call, so separate adds never share
     * one. Failures are only logged.
     */
    @Override
    public void addApp(AppInfoLite lite) {
        Logger.debug("ADocker_Install", "addApp: %s", new Object[]{lite});
        InstallState state = new InstallState();
        AppUtils.getDeferredManager().when(() -> {
            this.prepareInstall(lite, state);
        }).then((result) -> {
            InstallState.setInfo(state, AppInfoProvider.getInstance().getAppInfo(lite.getPackageName()));
        }).done((result) -> {
            this.startInstall(state, lite, result);
        }).fail((error) -> {
            Logger.error("ADocker_Install", error);
        });
    }

    /**
     * The base attach runs first so getView works. The installer is created before any add or
     * delete can use it. The progress dialog opened here is dismissed by onRefreshError if loading
     * fails.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appHelper = new AppInstaller(context);
        this.getView().showProgressDialog();
        this.refresh();
    }

    /**
     * Stores the app as a favorite at the given sort index in the background. A null info is
     * ignored, and failures are only logged.
     */
    @Override
    public void addAppAt(VirtualAppInfo info, int index) {
        if (info != null) {
            AppInfoEntity entity = new AppInfoEntity(info.getPackageName(), info.getUserId());
            entity.setSortIndex(index);
            this.getDisposables().add(this.getDataManager().insertFavoritesAsync(entity).subscribeOn(this.getSchedulerProvider().getIoScheduler()).observeOn(this.getSchedulerProvider().getUiScheduler()).subscribe((ids) -> {
                this.onAppAdded(info, index, ids);
            }, (error) -> {
                Logger.info("ADocker", "add item(%s,%s,index = %s) failed!", info.getPackageName(), info.getUserId(), index);
                Logger.error("ADocker", error);
            }));
        }
    }

    /**
     * Reinstalls the app from its own APK inside the virtual space, preferring publicSourceDir and
     * falling back to sourceDir. It then rebuilds the item for the same user id, with first open
     * set and loading cleared. With no source path, a failure toast is shown and nothing is
     * installed.
     */
    @Override
    public void repairApp(Context context, VirtualAppInfo info) {
        Logger.debug("ADocker_Repaire", "repaireApp: %s", info.getPackageName());
        this.getView().showProgressDialog();
        this.getDisposables().add(Observable.fromCallable(() -> {
            ApplicationInfo applicationInfo = VirtualAppManager.getInstance().getPackageManager().getPackageInfo(info.getPackageName(), 0).applicationInfo;
            String sourceDir = applicationInfo.publicSourceDir;
            if (sourceDir == null) {
                sourceDir = applicationInfo.sourceDir;
            }

            boolean success;
            if (sourceDir != null && sourceDir.length() > 0) {
                InstallResult result = VirtualAppManager.getInstance().installPackage(sourceDir, 256, false);
                success = result.success;
            } else {
                ToastUtils.show(context, context.getResources().getString(R.string.app_repaire_faild));
                Logger.debug("ADocker_Repaire", "repaireApp: %s", context.getResources().getString(R.string.app_repaire_faild));
                success = false;
            }

            InstalledAppInfo installedInfo;
            // A null returned below reaches onRepairError, not onRepairSuccess, because RxJava 2
            // does not accept null from fromCallable.
            if (success) {
                installedInfo = VirtualAppManager.getInstance().getInstalledAppInfo(info.getPackageName(), 0);
                if (installedInfo != null) {
                    VirtualAppInfo repairedInfo = new VirtualAppInfo(context, installedInfo, info.getUserId());
                    repairedInfo.setFirstOpen(true);
                    repairedInfo.setLoading(false);
                    return repairedInfo;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }).subscribeOn(this.getSchedulerProvider().getIoScheduler()).observeOn(this.getSchedulerProvider().getUiScheduler()).subscribe((repairedInfo) -> {
            this.onRepairSuccess(context, repairedInfo);
        }, (error) -> {
            this.onRepairError(error);
        }));
    }

    /**
     * Saved as the data manager's shortcut permission; isNotifyEnabled reads the same setting.
     */
    @Override
    public void setNotifyEnabled(boolean enabled) {
        this.getDataManager().setShortcutPermission(enabled);
    }

    /**
     * Saved as the autorun permission; isAutoUpdateEnabled reads the same setting.
     */
    @Override
    public void setAutoUpdateEnabled(boolean enabled) {
        this.getDataManager().setAutorunPermission(enabled);
    }

    /**
     * Cancels a download still in progress, so its callbacks stop reaching this presenter once the
     * view is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (this.downloadListener != null) {
            this.downloadListener.getTask().cancel();
            this.downloadListener = null;
        }

    }

    /**
     * Passed straight to the view's onMessage, with no attached check.
     */
    @Override
    public void showToast(String message) {
        this.getView().onMessage(message);
    }

    @Override
    public boolean isNotifyEnabled() {
        return this.getDataManager().isShortcutPermissionGranted();
    }

    /**
     * Loads the installed apps, with favorites applied, in the background. Success shows them and
     * starts the detail pass; failure dismisses the progress dialog.
     */
    @Override
    public void refresh() {
        AppUtils.getDeferredManager().when((Callable<List>) () -> {
            return this.loadInstalledApps();
        }).done((apps) -> {
            this.onRefreshSuccess(apps);
        }).fail((error) -> {
            this.onRefreshError(error);
        });
    }

    @Override
    public boolean isAutoUpdateEnabled() {
        return this.getDataManager().isAutorunPermissionGranted();
    }

    /**
     * Works through the apps one by one on the IO scheduler and emits each index to
     * updateAddProgress, after the view has been set to 0 of n. An empty or null list is ignored.
     * An error stops the loop and is only logged.
     */
    @Override
    public void backupApps(ArrayList<BaseAppInfo> apps) {
        if (apps != null && apps.size() > 0) {
            this.getView().updateProgress(0, apps.size());
            this.getDisposables().add(Observable.create((emitter) -> {
                for (int i = 0; i < apps.size(); ++i) {
                    BaseAppInfo app = apps.get(i);
                    int userId = app.getUserId();
                    String packageName = app.getPackageName();
                    File appDir = AppPaths.getAppDir(userId, packageName);
                    File backupFile = AppPaths.getBackupFile(userId, packageName);
                    long backupSize = FileSizeUtils.getFileSize(backupFile);
                    // Only apps whose backup file has a nonzero size are handled: the backup dir
                    // is deleted, removeApp runs, and the app dir is copied into the backup dir.
                    // Other apps are only counted.
                    if (backupSize != 0L) {
                        FileSizeUtils.deleteFile(AppPaths.getBackupDir(userId, packageName));
                        VirtualAppManager.getInstance().removeApp(packageName, userId);
                        FileSizeUtils.copyFile(appDir.getAbsolutePath(), AppPaths.getBackupDir(userId, packageName).getAbsolutePath());
                    }

                    emitter.onNext(i);
                }

                emitter.onComplete();
            }).subscribeOn(this.getSchedulerProvider().getIoScheduler()).observeOn(this.getSchedulerProvider().getUiScheduler()).subscribe((index) -> {
                this.updateAddProgress(apps, (Integer) index);
            }, (error) -> {
                Logger.error("ADocker", error);
            }));
        }

    }

    /**
     * Called from ApkCacheCheckFunction inside the RxJava chain. verifyCachedApk changes info in
     * place, so the argument is returned as is. Any exception, checked or not, is thrown again
     * unchanged through rethrow, so the chain's error handler sees the original.
     */
    public AppInfoResponse.AppInfo verifyCachedApkSafely(AppInfoResponse.AppInfo info) {
        try {
            this.verifyCachedApk(info);
            return info;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so at run time the original object is thrown as it is. The return
        // type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * Mutable holder passed between the steps of one addApp call. prepareInstall sets installed
     * and userId, the next step sets info, and startInstall reads all three. userId stays 0 for a
     * package that was not installed before.
     */
    private static class InstallState {
        private VirtualAppInfo info;
        private boolean installed;
        private int userId;

        public static VirtualAppInfo getInfo(InstallState state) {
            return state.info;
        }

        public static VirtualAppInfo setInfo(InstallState state, VirtualAppInfo info) {
            state.info = info;
            return state.info;
        }

        public static boolean isInstalled(InstallState state) {
            return state.installed;
        }

        public static boolean setInstalled(InstallState state, boolean installed) {
            state.installed = installed;
            return state.installed;
        }

        public static int getUserId(InstallState state) {
            return state.userId;
        }

        public static int setUserId(InstallState state, int userId) {
            state.userId = userId;
            return state.userId;
        }
    }

    /**
     * Receives download callbacks for one startDownload task. Only infoReady, progress and taskEnd
     * do work: infoReady records the total size, progress forwards it to the view, and taskEnd
     * moves, checks and installs the file.
     */
    public class ApkDownloadListener extends DownloadListener4WithSpeed {
        /**
         * Final path of the APK in the download dir; the task itself writes into the external
         * cache dir.
         */
        private final File targetFile;
        public DownloadTask task;
        private long totalLength;
        /**
         * Set by startDownload after construction, and compared with targetFile's MD5 once the
         * file has been moved.
         */
        private String expectedMd5;

        public ApkDownloadListener(DownloadTask task, File targetFile) {
            this.task = task;
            this.targetFile = targetFile;
        }


        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception exception, @NonNull SpeedCalculator model) {
            if (cause == EndCause.COMPLETED) {
                File file = task.getFile();
                if (file.renameTo(this.targetFile)) {
                    if (this.matchesExpectedMd5()) {
                        HomePresenter.installApk(HomePresenter.this, this.targetFile);
                    } else {
                        this.targetFile.delete();
                        HomePresenter.handleDownloadError(HomePresenter.this, new Exception("md5 mismatch:" + this.targetFile.getAbsolutePath()));
                    }
                } else {
                    HomePresenter.handleDownloadError(HomePresenter.this, new Exception("rename failure!!:" + file.getAbsolutePath() + " -> " + this.targetFile.getAbsolutePath()));
                }
            } else {
                HomePresenter.handleDownloadError(HomePresenter.this, new Exception(cause.toString()));
            }
            setDownloadListener(HomePresenter.this, null);
        }

        /**
         * Any error while hashing counts as a mismatch, so an unreadable file is deleted rather
         * than installed.
         */
        private boolean matchesExpectedMd5() {
            try {
                return TextUtils.equals(Md5Utils.fileMd5(this.targetFile), this.expectedMd5);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void taskStart(@NonNull DownloadTask task) {

        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        @Override
        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBytes, @NonNull SpeedCalculator model) {

        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

        }

        @Override
        public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
            // Kept for progress, which reports it along with the bytes done so far. It stays 0
            // until this callback runs.
            this.totalLength = info.getTotalLength();
        }

        @Override
        public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo blockInfo, @NonNull SpeedCalculator model) {

        }

        @Override
        public void progress(@NonNull DownloadTask task, long soFarBytes, @NonNull SpeedCalculator model) {
            // The view is read before the attached check and receives onProgress(totalLength,
            // soFarBytes).
            HomeContract.TaskCallbacks view = HomePresenter.this.getView();
            if (HomePresenter.this.isViewAttached()) {
                view.onProgress(totalLength, soFarBytes);
            }

        }

        public DownloadTask getTask() {
            return this.task;
        }
    }
}
