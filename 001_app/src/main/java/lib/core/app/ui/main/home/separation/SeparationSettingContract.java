package lib.core.app.ui.main.home.separation;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.data.model.location.LocationData;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.virtual.remote.VBuildInfo;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;
import data.manager.UserSession;

/**
 * The clone settings screen: one clone's header, its double lock and notification switches, brand
 * and virtual location.
 */
public interface SeparationSettingContract {

    interface SettingPresenter<V extends SettingView> extends MvpPresenter<V> {
        void loadData(int userId, String packageName);

        void loadBrandInfo();

        void loadLocation();

        void switchDoubleLock(boolean enable);

        void switchNotification(boolean enable);

        boolean isBackupNew();

        void onEvent(String event);

        User getUserInfo();

        UserSession getDataManager();

        void logout();
    }

    interface SettingView extends BaseView {
        void onAppInfoLoaded(VirtualAppInfo appInfo);

        VirtualAppInfo getAppInfo();

        void onBrandInfoLoaded(VBuildInfo buildInfo);

        void onLocationLoaded(LocationData locationData);

        void setDoubleLockChecked(boolean enabled);

        void setNotificationChecked(boolean enabled);

        void startChoosePattern();

        void startConfirmLock();
    }
}
