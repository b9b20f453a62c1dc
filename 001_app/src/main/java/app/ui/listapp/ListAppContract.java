/*
 * Pairs what the app-list presenter offers with the callbacks its view receives. The presenter
 * takes the selected apps to install, filter text and resume events. It answers through showApps,
 * showFilteredApps, the install progress calls and onInstallFinished.
 */
package app.ui.listapp;

import com.ixvirex.adocker.data.model.app.AppInfoLite;
import com.ixvirex.adocker.data.model.app.IndexAppInfo;
import com.ixvirex.adocker.entity.BaseAppInfo;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface ListAppContract {

    interface ListAppPresenterOps<V extends ListAppContract.ListAppViewOps> extends MvpPresenter<V> {

        void addApps(List<AppInfoLite> selectedApps);

        void filterApps(String text);

        void onResume();
    }

    interface ListAppViewOps extends BaseView {

        void showApps(List<IndexAppInfo> apps);

        void showInstalling();

        void showInstallProgress(int index, int total);

        void showFilteredApps(List<IndexAppInfo> apps);

        void onInstallFinished(ArrayList<BaseAppInfo> installedApps);
    }
}
