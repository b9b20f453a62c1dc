/*
 * Presenter for the separation screen that, on attach, loads the virtual apps and merges in saved
 * disguise data. loadAppList shows progress and runs loadVirtualApps on the io scheduler. Then, on
 * the ui scheduler, it either shows the list or, on failure, hides progress and logs the error.
 */
package presenter.separation.inject;

import android.content.Context;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;

import app.logging.Logger;
import data.entity.AppInfoEntity;
import data.install.AppInstaller;
import data.manager.UserSession;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class SeparationPresenter<V extends SeparationContract.SeparationView> extends BasePresenter<V>
        implements SeparationContract.SeparationPresenterView<V> {

    @Inject
    public SeparationPresenter(UserSession dataManager, SchedulerProvider schedulerProvider,
                               CompositeDisposable disposables) {

        super(dataManager, schedulerProvider, disposables);

    }

    /**
     * 加载虚拟应用列表，并填入已保存的伪装信息
     */
    private List<VirtualAppInfo> loadVirtualApps() throws Exception {

        // Both lookups run on the io thread; an exception from either one goes to onLoadError.
        List<VirtualAppInfo> virtualApps = AppInstaller.getVirtualApps(ADockerApp.getApp());

        List<AppInfoEntity> favoriteList = getDataManager().getAllFavorites();

        for (VirtualAppInfo appInfo : virtualApps) {

            // indexOf compares with appInfo.equals(entry), so VirtualAppInfo's equals decides which
            // favorite matches; the first match wins.
            int index = favoriteList.indexOf(appInfo);

            // Apps with no matching favorite keep their disguise fields unchanged.
            if (index > -1) {

                AppInfoEntity favorite = favoriteList.get(index);

                appInfo.setDisguiseName(favorite.getLabel());
                appInfo.setDisguiseIcon(favorite.getIcon());
                appInfo.setDisguiseIndex(favorite.getSortIndex());

            }
        }

        return virtualApps;
    }

    private void onAppsLoaded(List<VirtualAppInfo> appList) throws Exception {

        // The load may finish after the view detaches, so in that case the result is dropped.
        if (isViewAttached()) {
            getView().dismissProgress();
            getView().showAppList(appList);
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {

        if (isViewAttached()) {

            getView().dismissProgress();

        }

        // Logged even when no view is attached.
        Logger.e("ADocker", throwable);
    }

    @Override
    public void onAttach(Context context) {
        loadAppList();
    }

    @Override
    public void loadAppList() {

        // Progress shows at once; onAppsLoaded or onLoadError hides it when the load ends.
        getView().showProgress();

        // Each call starts a separate load and earlier ones are not cancelled, so more than one
        // may reach the view.
        getDisposables().add(
                Observable.fromCallable(this::loadVirtualApps)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onAppsLoaded, this::onLoadError)
        );
    }
}
