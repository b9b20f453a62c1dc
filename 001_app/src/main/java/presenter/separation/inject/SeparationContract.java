/*
 * Declares the separation screen: the presenter loads the virtual app list, and the view shows
 * progress and then receives that list.
 */
package presenter.separation.inject;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.List;

public interface SeparationContract {

    interface SeparationPresenterView<V extends SeparationView> extends MvpPresenter<V> {
        void loadAppList();
    }

    interface SeparationView extends BaseView {
        void showProgress();

        void showAppList(List<VirtualAppInfo> appList);

    }

}
