/*
 * Shows and saves the simulated location settings of the installed virtual apps. onAttach builds
 * the app repository from the context and calls loadLocations. That call shows loading, fetches
 * all apps and turns each one into a LocationData holding its current mode and location from
 * VirtualLocationManager. The list then goes to the view. saveLocation writes the mode and
 * location back through VCellRepository. The repository field is assigned only in onAttach, so
 * loadLocations depends on onAttach having run first.
 */
package app.location.setting;

import android.content.Context;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.data.model.location.LocationData;

import app.ui.mvp.presenter.BasePresenter;
import data.manager.UserSession;
import data.install.AppInstaller;
import app.client.core.data.repository.LocationRepository;
import app.client.core.lib.client.location.VCellRepository;
import app.util2.SchedulerProvider;
import app.logging.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LocationSettingPresenter<V extends LocationSettingContract.View>
        extends BasePresenter<V>
        implements LocationSettingContract.Presenter<V> {
    private static final String TAG = "LocationSettingPresenter";
    /**
     * Stays null until onAttach runs, so calling loadLocations before then throws
     * NullPointerException.
     */
    private LocationRepository repository;

    @Inject
    public LocationSettingPresenter(UserSession dataManager, SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
    
    private List<LocationData> toLocationDataList(List<VirtualAppInfo> apps) {
        // A null app list gives an empty result list, never null.
        int size = apps == null ? 0 : apps.size();
        List<LocationData> locations = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            VirtualAppInfo appInfo = apps.get(i);
            LocationData locationData = new LocationData(appInfo);
            // Mode and location are read for each app separately, keyed by that app's user id and
            // package name.
            fillLocation(locationData);
            locations.add(locationData);
        }
        return locations;
    }

    private void fillLocation(final LocationData data) {
        int userId = data.userId;
        String pkgName = data.packageName;
        VirtualLocationManager virtualLocationManager = VirtualLocationManager.getInstance();
        data.mode = virtualLocationManager.getLocationMode(userId, pkgName);
        data.location = virtualLocationManager.getLocation(userId, pkgName);
    }
    private void showLocations(List<LocationData> data) {
        LocationSettingContract.View view  = getView();
        // Results can arrive after the view has gone. They are then dropped, and the loading
        // indicator is not hidden.
        if(view == null)return;
        view.hideLoading();
        view.showLocations(data);
    }
    @Override
    public void loadLocations() {
        getView().showLoading();

        // Here filter transforms the value rather than testing it: its lambda returns the
        // converted LocationData list, and done receives that list.
        repository.getAllApps()
                .filter((List<VirtualAppInfo> apps) -> toLocationDataList(apps))
                .done((List<LocationData> locations) -> showLocations(locations));
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        repository = new AppInstaller(context);
        loadLocations();
    }

    @Override
    public void saveLocation(LocationData locationData) {
        // A null argument is only logged; nothing is written.
        if(locationData == null){
            Logger.w(TAG, "save null location");
            return;
        }
        VirtualLocationManager virtualLocationManager = VirtualLocationManager.getInstance();
        // The mode is written before the location. The scan results are not taken from the
        // argument; they are read back from what is already stored for the same user and package,
        // so they stay as they were.
        VCellRepository.get().setMode(locationData.userId, locationData.packageName, locationData.mode);
        VCellRepository.get().setLocation(locationData.userId, locationData.packageName, locationData.location,
                virtualLocationManager.getScanResults(locationData.userId, locationData.packageName));
    }
}
