package lib.core.app.ui.main.home.separation;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.data.model.location.LocationData;
import com.ixvirex.adocker.data.model.user.User;

import app.analytics.AnalyticsTracker;
import app.location.setting.VirtualLocationManager;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import app.virtual.manager.VirtualAppManager;
import data.entity.AppInfoEntity;
import data.install.AppInstaller;
import data.manager.UserSession;
import lib.core.app.virtual.client.manager.AppSettingsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SeparationSettingPresenter<V extends SeparationSettingContract.SettingView> extends BasePresenter<V>
        implements SeparationSettingContract.SettingPresenter<V> {
    private int userId;
    private String packageName;

    @Inject
    public SeparationSettingPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadData(int userId, String packageName) {
        this.userId = userId;
        this.packageName = packageName;
        if (!isViewAttached()) {
            return;
        }
        for (VirtualAppInfo info : AppInstaller.getInstalledApps(ADockerApp.getApp())) {
            if (info.getUserId() == userId && info.getPackageName().equals(packageName)) {
                AppInfoEntity favorite = getDataManager().getFavorite(packageName, userId);
                if (favorite != null) {
                    info.setDisguiseName(favorite.getLabel());
                    info.setDisguiseIcon(favorite.getIcon());
                }
                getView().onAppInfoLoaded(info);
                break;
            }
        }
        getView().setDoubleLockChecked(AppSettingsManager.get().isDoubleLock(packageName, userId));
        getView().setNotificationChecked(AppSettingsManager.get().isNotificationEnabled(packageName, userId));
        loadBrandInfo();
        loadLocation();
    }

    @Override
    public void loadBrandInfo() {
        if (isViewAttached()) {
            getView().onBrandInfoLoaded(VirtualAppManager.get().getBuildInfo(packageName, userId));
        }
    }

    @Override
    public void loadLocation() {
        if (isViewAttached() && getView().getAppInfo() != null) {
            LocationData data = new LocationData(getView().getAppInfo());
            data.mode = VirtualLocationManager.getInstance().getLocationMode(userId, packageName);
            data.location = VirtualLocationManager.getInstance().getLocation(userId, packageName);
            getView().onLocationLoaded(data);
        }
    }

    // Turning the lock on first sets a pattern, turning it off first asks for it; the screen
    // writes the switch once the pattern screen answers
    @Override
    public void switchDoubleLock(boolean enable) {
        if (enable) {
            getView().startChoosePattern();
        } else {
            getView().startConfirmLock();
        }
    }

    @Override
    public void switchNotification(boolean enable) {
        AppSettingsManager.get().setNotificationEnabled(packageName, userId, enable);
    }

    @Override
    public boolean isBackupNew() {
        return getDataManager().isBackupNewIconShown();
    }

    @Override
    public void onEvent(String event) {
        AnalyticsTracker.trackEvent(event);
    }

    @Override
    public User getUserInfo() {
        return getUser();
    }

    @Override
    public void logout() {
        clearUser();
    }
}
