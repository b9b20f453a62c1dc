/*
 * Declares what the location settings screen needs. The presenter loads the per-app locations and
 * saves one of them. The view shows the resulting list and turns a loading indicator on and off.
 */
package app.location.setting;

import com.ixvirex.adocker.data.model.location.LocationData;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.List;

public interface LocationSettingContract {
    interface View extends BaseView {
        void showLocations(List<LocationData> locationDataList);

        void showLoading();

        void hideLoading();
    }

    interface Presenter<V extends LocationSettingContract.View> extends MvpPresenter<V> {
        void loadLocations();
        void saveLocation(LocationData locationData);
    }
}
