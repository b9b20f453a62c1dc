package app.ui.lock;

import android.content.Context;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.entity.BaseAppInfo;

import data.install.AppInstaller;
import app.lock.LockManager;
import app.ui.mvp.presenter.BasePresenter;
import app.util.AppUtils;
import app.util.prefs.LockPrefs;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads installed virtual apps marked with their lock state and lets the view change locks.
 * onAttach shows loading and runs loadApps through the deferred manager, sending the list to
 * showApps or, on failure, only hiding loading. setAppLock stores one app's flag in LockManager.
 * clearLocks empties the locked set and resets the lock preferences, then tells a still-attached
 * view.
 */
public class LockPresenter<V extends LockContract.View> extends BasePresenter<V> implements LockContract.Presenter<V> {

    private static final int REQUEST_CODE = 0x65;

    @Inject
    public LockPresenter(UserSession dataManager,
                         SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }


    /**
     * The Void argument carries nothing. A view that has detached meanwhile is not told.
     */
    private void onClearSucceededCallback(Void ignored) {
        if (isViewAttached()) {
            getView().onClearSucceeded();
        }
    }
    /**
     * A failure only ends the loading state; the throwable itself is neither shown nor logged.
     */
    private void onLoadError(Throwable throwable) {
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    /**
     * Marks each installed app by whether the locked list contains it, so the match depends on
     * VirtualAppInfo equality against BaseAppInfo entries. A null or empty locked list leaves
     * every flag as loaded.
     */
    private List<VirtualAppInfo> loadApps() {
        List<VirtualAppInfo> apps = AppInstaller.getInstalledApps(ADockerApp.getApp());
        List<BaseAppInfo> lockedApps = LockManager.getInstance().getLockedApps();
        if (lockedApps != null && lockedApps.size() > 0) {
            for (VirtualAppInfo installedApp : apps) {
                installedApp.setLock(lockedApps.contains(installedApp));
            }
        }
        return apps;
    }


    @Override
    public void setAppLock(VirtualAppInfo app) {
        if (app != null) {
            // Null is ignored. The flag stored is whatever lock value the app object already
            // carries, keyed by package name and user id.
            LockManager.getInstance().setLock(app.getPackageName(), app.getUserId(), app.getLock());
        }
    }

    @Override
    public void onAttach(Context context) {
        getView().showLoading();
        AppUtils.getDeferredManager().when(() -> loadApps())// 获取应用列表
                .done(getView()::showApps)
                .fail(e -> onLoadError(e));
    }


    @Override
    public void clearLocks() {
        AppUtils.getDeferredManager().when(() -> {
            LockManager.getInstance().clearLockedApps(); // 锁定的应用集合清空
            LockPrefs.setLockEnabled(false);
            LockPrefs.setLockString("");
        }).done(result -> onClearSucceededCallback(result));
    }
}
