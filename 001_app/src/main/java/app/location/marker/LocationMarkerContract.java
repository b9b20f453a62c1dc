/*
 * Declares the MVP pair for the location marker screen built on a Tencent map. The presenter
 * receives lifecycle, permission, map-click and search events, and location data keyed by user id
 * and package name. The view exposes enabled states for the save, travel and turn-off controls. It
 * also displays distance, address, cell info, suggestions and errors.
 */
package app.location.marker;

import android.content.Context;

import com.ixvirex.adocker.virtual.remote.vloc.VCell;
import com.ixvirex.adocker.virtual.remote.vloc.VLocation;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public interface LocationMarkerContract {
    interface LocationMarkerPresenterContract<V extends LocationMarkerViewContract> extends MvpPresenter<V> {
        void onPermissionGranted();

        void onViewResumed();

        void updateMode(int mode, VLocation vLocation);

        void loadSettings(int userId, String packageName, int mode);

        /**
         * Returns its outcome as a boolean instead of reporting back through the view, unlike
         * every other presenter operation here, which all return void.
         */
        boolean saveToCommon();

        void travelTo(int userId, String packageName, int mode, VLocation vLocation, VCell vCell);

        void stopTravel(int userId, String packageName);

        void setLocation(VLocation vLocation);

        void saveLocation(int userId, String packageName, int mode, VLocation vLocation);

        void onSearchQuery(String text);

        void onReset();

        void setMap(TencentMap tencentMap);

        void checkLocationNear(int userId, String packageName);

        void attachMapListener(Context context);

        void onMapClick(LatLng latLng);
    }

    interface LocationMarkerViewContract extends BaseView {
        void setSaveEnabled(boolean enabled);

        void onTravelResult(boolean success);

        /**
         * Takes a boxed Boolean, unlike the other enabled setters, so implementations may receive
         * null.
         */
        void setAdjustVisible(Boolean visible);

        void setTravelEnabled(boolean enabled);

        void setTurnOffEnabled(boolean enabled);

        void showDistance(double distanceKm);

        void showAddress(String address, String country);

        /**
         * Errors carry a code, a message and a throwable together, the same shape that
         * showSearchError uses.
         */
        void showAddressError(int errCode, String message, Throwable e);

        void showCellInfo(int userId, String appPackageName);

        void showAssistSheet();

        void showSearchError(int errCode, String message, Throwable e);

        void showSuggestions(SuggestionResultObject suggestions);
    }
}
