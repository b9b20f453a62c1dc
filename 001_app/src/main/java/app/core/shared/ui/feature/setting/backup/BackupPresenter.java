/*
 * Loads the clones whose data can be backed up, marks each with its backup folder's time and size,
 * and runs backup, restore or clear over a chosen list on the io scheduler while reporting to the
 * view on the ui scheduler. refresh feeds onAppListLoaded. performAction reports each index before
 * working on that app, then ends with onOperationCompleted whether the batch finished or failed.
 * backup stamps the backup folder's modification time, which loadApps later reads as the backup
 * time. Both subscriptions go into the base presenter's disposables, and every view call first
 * checks that a view is still attached.
 */
package app.core.shared.ui.feature.setting.backup;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.core.shared.ui.feature.setting.backup.dialog.BackupDialogs;
import app.logging.Logger;
import app.shared.core.util.common.FileSizeUtils;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import app.virtual.manager.VirtualAppManager;
import app.virtual.space.AppPaths;
import data.install.AppInstaller;
import data.manager.UserSession;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Lists the supported clones with their backups and backs up or restores the data folder of the
 * selected ones, or deletes their backups, off the main thread.
 */
public class BackupPresenter<V extends BackupContract.BackupView> extends BasePresenter<V> {

    @Inject
    public BackupPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    public void refresh() {
        // loadApps runs on the io scheduler. A failure is only logged, so the view receives no
        // list at all in that case.
        getDisposables().add(Observable.fromCallable(BackupPresenter::loadApps)
                .subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(apps -> {
                    // max is always the list's own size.
                    if (isViewAttached()) getView().onAppListLoaded(apps, apps.size());
                }, error -> Logger.error("ADocker", error)));
    }

    public void performAction(List<VirtualAppInfo> apps, BackupAndRecoveryActivity.BackupMode mode) {
        // The lambda may throw. An IOException from backup or restore ends the stream with an
        // error, and the apps after it are skipped.
        getDisposables().add(Observable.<Integer>create(emitter -> {
            for (int i = 0; i < apps.size(); i++) {
                // The index is emitted before that app is handled. With three apps the view sees
                // 0, 1 and 2 while each is being worked on, then the completion call.
                emitter.onNext(i);
                VirtualAppInfo app = apps.get(i);
                // A mode that matches none of the three branches does nothing for the app, but its
                // progress is still reported.
                if (mode == BackupAndRecoveryActivity.BackupMode.DATA_BACKUP) {
                    backup(app);
                } else if (mode == BackupAndRecoveryActivity.BackupMode.DATA_RECOVERY) {
                    restore(app);
                } else if (mode == BackupAndRecoveryActivity.BackupMode.DATA_CLEAR) {
                    clear(app);
                }
            }
            emitter.onComplete();
        }).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(i -> {
                    if (isViewAttached()) getView().onProgressUpdate(i, apps.size());
                }, error -> {
                    Logger.error("ADocker", error);
                    // A failed batch ends the view's side the same way as a successful one. The
                    // error itself goes only to the log.
                    if (isViewAttached()) getView().onOperationCompleted();
                }, () -> {
                    if (isViewAttached()) getView().onOperationCompleted();
                }));
    }

    /**
     * Returns the supported installed clones, each carrying its backup's time and size as set
     * here.
     */
    private static List<VirtualAppInfo> loadApps() {
        List<VirtualAppInfo> apps = new ArrayList<>();
        for (VirtualAppInfo info : AppInstaller.getInstalledApps(ADockerApp.getApp())) {
            // Only the packages listed in BackupDialogs reach the list.
            if (!BackupDialogs.isBackupSupported(info.getPackageName())) continue;
            File backupDir = AppPaths.getBackupDir(info.getUserId(), info.getPackageName());
            // No backup folder gives a backup time of 0.
            info.setBackupTime(backupDir.exists() ? backupDir.lastModified() : 0L);
            info.setBackupDataSize(FileSizeUtils.getSize(backupDir));
            apps.add(info);
        }
        return apps;
    }

    /** Replaces the backup folder with a copy of the clone's data folder. */
    public static void backup(BaseAppInfo app) throws IOException {
        File appDir = AppPaths.getAppDir(app.getUserId(), app.getPackageName());
        File backupDir = AppPaths.getBackupDir(app.getUserId(), app.getPackageName());
        VirtualAppManager.get().removeApp(app.getPackageName(), app.getUserId());
        // The old backup is deleted first, so the new backup holds only what is copied now.
        FileSizeUtils.deleteFile(backupDir);
        // When the clone has no data folder, nothing is copied.
        if (appDir.exists()) {
            FileSizeUtils.copyFile(appDir.getAbsolutePath(), backupDir.getAbsolutePath());
        }
        // Makes sure the backup folder exists even when nothing was copied. The next line can then
        // stamp it, and loadApps shows a backup time.
        backupDir.mkdirs();
        // This timestamp is what loadApps reports as the backup time.
        backupDir.setLastModified(System.currentTimeMillis());
    }

    /** Replaces the clone's data folder with a copy of its backup, if there is one. */
    public static void restore(BaseAppInfo app) throws IOException {
        File appDir = AppPaths.getAppDir(app.getUserId(), app.getPackageName());
        File backupDir = AppPaths.getBackupDir(app.getUserId(), app.getPackageName());
        // With no backup, nothing is touched, not even the clone's registration.
        if (!backupDir.exists()) return;
        VirtualAppManager.get().removeApp(app.getPackageName(), app.getUserId());
        // The current data is deleted before the copy, so only the backup's files remain
        // afterwards.
        FileSizeUtils.deleteFile(appDir);
        FileSizeUtils.copyFile(backupDir.getAbsolutePath(), appDir.getAbsolutePath());
    }

    /** Deletes the clone's backup; its data folder stays. */
    public static void clear(BaseAppInfo app) {
        FileSizeUtils.deleteFile(AppPaths.getBackupDir(app.getUserId(), app.getPackageName()));
    }
}
