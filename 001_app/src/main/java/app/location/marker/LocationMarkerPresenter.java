/*
 * Holds one mutable chosen point that several paths rewrite: setLocation with the screen's
 * location, onMapClick for taps and reset, and onPermissionGranted when nothing is chosen yet.
 * Each change goes through showPoint, which moves the marker and camera and starts an address
 * lookup whose answer fills the point's address and name and the shown distance. setMap has to
 * come before attachMapListener, which keeps the context and creates the search client; until then
 * clicks, searches and lookups do nothing. travelTo and stopTravel write or clear the app's entry
 * in VirtualLocationManager. saveToCommon stores the point in AddressStore under the same key that
 * travelTo later uses to read cached Wi-Fi scans.
 */
package app.location.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.ixvirex.adocker.data.model.location.AddressInfo;
import com.ixvirex.adocker.virtual.remote.vloc.VCell;
import com.ixvirex.adocker.virtual.remote.vloc.VLocation;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import app.client.core.lib.client.location.VCellRepository;
import app.client.core.util.location.CoordinateConverter;
import app.location.setting.VirtualLocationManager;
import app.location.setting.address.AddressStore;
import app.ui.mvp.presenter.BasePresenter;
import app.util.AppUtils;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The marker screen's logic: the chosen point on the map (marker, address, distance from the
 * device), place search, and storing or clearing the point as an app's simulated location.
 * Distances are in kilometres. Points here are map (GCJ-02) points; the engine, the screen's
 * location and the device's fix hold WGS-84 points, turned into map points on the way in.
 */
public class LocationMarkerPresenter<V extends LocationMarkerContract.LocationMarkerViewContract>
        extends BasePresenter<V> implements LocationMarkerContract.LocationMarkerPresenterContract<V> {
    /**
     * Radius for checkLocationNear: a stored location 850 m from the chosen point gives 0.85 km
     * and shows the adjust panel, while 1.2 km hides it.
     */
    private static final double NEAR_KM = 1.0;
    private Context context;
    private TencentMap map;
    /**
     * Created by the first showPoint once a map is set and moved on every later point, so the
     * screen keeps a single marker.
     */
    private Marker marker;
    /**
     * Null until attachMapListener runs, so until then onSearchQuery and the address lookup in
     * showPoint return early.
     */
    private TencentSearch search;
    /** The chosen point, at first the map point of the location the screen was opened with. */
    private VLocation location = new VLocation();
    /**
     * Map point of the device's last known fix. It stays null until onPermissionGranted finds one;
     * while it is null, distanceKm gives -1 and onReset does nothing.
     */
    private LatLng devicePosition;
    /**
     * The last mode passed in. travelTo sets it to 2 and stopTravel sets it to 0, and stopTravel
     * hands the current value to applyLocation.
     */
    private int mode;

    @Inject
    public LocationMarkerPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
        super(dataManager, schedulerProvider, disposable);
    }

    @Override
    public void setMap(TencentMap tencentMap) {
        map = tencentMap;
    }

    @Override
    public void attachMapListener(Context context) {
        this.context = context;
        search = new TencentSearch(context);
        if (map != null) {
            map.setOnMapClickListener(this::onMapClick);
        }
    }

    @Override
    public void setLocation(VLocation vLocation) {
        if (vLocation == null) {
            return;
        }
        // Held as a converted copy, so later taps change this presenter's point and never the
        // object passed in.
        location = toMap(vLocation);
        // When the location is empty, the map stays put until a tap or the device fix sets a
        // point.
        if (!location.isEmpty()) {
            showPoint(new LatLng(location.latitude, location.longitude));
        }
    }

    @Override
    public void updateMode(int mode, VLocation vLocation) {
        this.mode = mode;
        if (isViewAttached()) {
            // 0 is the only mode that disables turning off; stopTravel records it after clearing
            // the location.
            getView().setTurnOffEnabled(mode != 0);
        }
    }

    @Override
    public void loadSettings(int userId, String packageName, int mode) {
        this.mode = mode;
        if (isViewAttached()) {
            // Travelling needs a user id other than -1 and a chosen point; saving needs only the
            // point.
            getView().setTravelEnabled(userId != -1 && !location.isEmpty());
            getView().setSaveEnabled(!location.isEmpty());
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onPermissionGranted() {
        if (context == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Tries the GPS fix first and falls back to the network fix; with neither, the device
        // position stays unknown.
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last == null) {
            return;
        }
        // The platform fix is WGS-84; it is turned into a map point so it can be measured against
        // the chosen point and the marker.
        double[] gcj = CoordinateConverter.toGcj02(last.getLatitude(), last.getLongitude());
        devicePosition = new LatLng(gcj[0], gcj[1]);
        // With no point chosen yet, the device position becomes the chosen point, moving the
        // marker and starting a lookup; otherwise only the distance to the existing point is
        // refreshed.
        if (location.isEmpty()) {
            onMapClick(devicePosition);
        } else if (isViewAttached()) {
            getView().showDistance(distanceKm(location.latitude, location.longitude));
        }
    }

    @Override
    public void onViewResumed() {
        if (map != null && !location.isEmpty()) {
            // Re-centres on the chosen point each time the view resumes, without moving the marker
            // or starting a lookup.
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.latitude, location.longitude)));
        }
    }

    @Override
    public void onSearchQuery(String text) {
        if (search == null || !isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // Clearing the box clears the list; no request is sent for empty text.
            getView().showSuggestions(null);
            return;
        }
        // The device position is passed as the point the search centres on.
        SuggestionParam param = new SuggestionParam(context, text).location(devicePosition);
        search.suggestion(param, new HttpResponseListener<SuggestionResultObject>() {
            @Override
            public void onSuccess(int statusCode, SuggestionResultObject result) {
                // Callbacks may arrive after the view has detached, so each one checks before
                // touching the view.
                if (isViewAttached()) getView().showSuggestions(result);
            }

            @Override
            public void onFailure(int statusCode, String reason, Throwable throwable) {
                if (isViewAttached()) getView().showSearchError(statusCode, reason, throwable);
            }
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        location.latitude = latLng.latitude;
        location.longitude = latLng.longitude;
        // The old address and name are cleared so the lookup started by showPoint fills them for
        // this point; that lookup writes addressName only while it is empty.
        location.address = null;
        location.addressName = null;
        showPoint(latLng);
        if (isViewAttached()) {
            // Any tap gives a usable point, so both actions turn on here, even before the address
            // is known.
            getView().setSaveEnabled(true);
            getView().setTravelEnabled(true);
        }
    }

    @Override
    public void onReset() {
        if (devicePosition != null) {
            // Jumps back to the device's fix as a fresh tap would; before any fix this does
            // nothing.
            onMapClick(devicePosition);
        }
    }

    /**
     * Puts the marker and camera on the point, then looks up its address and distance.
     */
    private void showPoint(LatLng latLng) {
        // Without a map, only the lookup runs; the caller has already stored the point.
        if (map != null) {
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions(latLng));
            } else {
                marker.setPosition(latLng);
            }
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        if (search == null) {
            return;
        }
        // The lookup is asynchronous, and several may be in flight when the user taps quickly;
        // each callback keeps the point it was started for.
        search.geo2address(new Geo2AddressParam(latLng), new HttpResponseListener<Geo2AddressResultObject>() {
            @Override
            public void onSuccess(int statusCode, Geo2AddressResultObject result) {
                if (!isViewAttached() || result.result == null) return;
                // recommend is the short place name; when it is missing or empty, the full address
                // is used as the name too.
                String name = result.result.formatted_addresses == null ? null : result.result.formatted_addresses.recommend;
                // Only the answer for the point still chosen may change the stored address and
                // name; an answer for an earlier point changes only the view.
                boolean current = latLng.latitude == location.latitude && latLng.longitude == location.longitude;
                if (current) {
                    location.address = result.result.address;
                }
                if (TextUtils.isEmpty(name)) {
                    name = result.result.address;
                }
                getView().showAddress(name, result.result.address);
                // A name already set, for example from the screen's own location, is kept;
                // onMapClick clears it so that a tap takes the looked-up name.
                if (current && TextUtils.isEmpty(location.addressName)) {
                    location.addressName = name;
                }
                // Distance is measured to the looked-up point, so it matches the address shown
                // beside it.
                getView().showDistance(distanceKm(latLng.latitude, latLng.longitude));
            }

            @Override
            public void onFailure(int statusCode, String reason, Throwable throwable) {
                if (isViewAttached()) getView().showAddressError(statusCode, reason, throwable);
            }
        });
    }

    /**
     * -1 while the device position is unknown.
     */
    private double distanceKm(double latitude, double longitude) {
        if (devicePosition == null) {
            return -1;
        }
        float[] results = new float[1];
        Location.distanceBetween(devicePosition.latitude, devicePosition.longitude, latitude, longitude, results);
        // distanceBetween writes metres into results[0], so 2500 m becomes 2.5.
        return results[0] / 1000.0;
    }

    @Override
    public void travelTo(int userId, String packageName, int mode, VLocation vLocation, VCell vCell) {
        // Falls back to the location passed in, turned into a map point, only when no point has
        // been chosen on this screen.
        VLocation chosen = location.isEmpty() && vLocation != null ? toMap(vLocation) : location;
        if (!isViewAttached()) {
            return;
        }
        // Any missing piece reports failure and changes nothing in VirtualLocationManager.
        if (userId == -1 || TextUtils.isEmpty(packageName) || chosen.isEmpty()) {
            getView().onTravelResult(false);
            return;
        }
        if (vCell != null) {
            List<VCell> cells = VCellRepository.get().getCells(userId, packageName);
            // A cell already stored for the app is just selected; any other cell replaces the
            // stored list with itself alone.
            if (cells != null && cells.contains(vCell)) {
                VCellRepository.get().setCell(userId, packageName, vCell);
            } else {
                VirtualLocationManager.getInstance().setLocationCells(userId, packageName, Collections.singletonList(vCell));
            }
        }
        // applyLocation converts the map point it is given to WGS-84 in place, so it gets a copy.
        VLocation target = copy(chosen);
        // The key is built from the map point in the same way saveToCommon builds it, so Wi-Fi
        // scans cached when the point was saved are found here.
        String key = AddressStore.getInstance().formatLatLng(chosen.latitude, chosen.longitude);
        VirtualLocationManager.getInstance().applyLocation(userId, packageName, target, mode,
                getDataManager().getCachedScanResults(key));
        // Whatever mode was passed to applyLocation, the presenter records 2 afterwards and turns
        // on the turn-off button.
        this.mode = 2;
        getView().setTurnOffEnabled(true);
        getView().onTravelResult(true);
    }

    private static VLocation copy(VLocation source) {
        // Copies the coordinates, address and address name into a new object, so changing one
        // never changes the other.
        VLocation copy = new VLocation(source.latitude, source.longitude);
        copy.address = source.address;
        copy.addressName = source.addressName;
        return copy;
    }

    /**
     * The WGS-84 location as a map point.
     */
    private static VLocation toMap(VLocation source) {
        VLocation point = copy(source);
        // Only the coordinates are converted; the address and name carry over from the copy.
        double[] gcj = CoordinateConverter.toGcj02(source.latitude, source.longitude);
        point.latitude = gcj[0];
        point.longitude = gcj[1];
        return point;
    }

    @Override
    public void stopTravel(int userId, String packageName) {
        if (!isViewAttached()) {
            return;
        }
        if (userId == -1 || TextUtils.isEmpty(packageName)) {
            getView().onTravelResult(false);
            return;
        }
        // The location is cleared for the mode still recorded, then the app's stored location is
        // reset; mode 0 afterwards disables turning off again.
        VirtualLocationManager.getInstance().applyLocation(userId, packageName, null, mode, null);
        VirtualLocationManager.getInstance().resetLocation(userId, packageName);
        mode = 0;
        getView().setTurnOffEnabled(false);
        getView().onTravelResult(true);
    }

    /**
     * The stored cells belong to the app's stored location: the adjust panel shows only while the
     * chosen point is near it.
     */
    @Override
    public void checkLocationNear(int userId, String packageName) {
        VLocation stored = VirtualLocationManager.getInstance().getLocation(userId, packageName);
        if (!isViewAttached() || stored == null) {
            return;
        }
        // The stored location is WGS-84 while the chosen point is a map point, so it is converted
        // before the two are compared.
        stored = toMap(stored);
        float[] results = new float[1];
        Location.distanceBetween(stored.latitude, stored.longitude, location.latitude, location.longitude, results);
        getView().setAdjustVisible(results[0] / 1000.0 <= NEAR_KM);
    }

    /**
     * Keeps a saved common address's text in step with the address found for its point.
     */
    @Override
    public void saveLocation(int userId, String packageName, int mode, VLocation vLocation) {
        if (vLocation != null) {
            // AddressStore holds map points, as saveToCommon stores them, so the WGS-84 location
            // is converted first to reach the matching entry; a null location changes nothing.
            VLocation point = toMap(vLocation);
            AddressStore.getInstance().updateAddress(point.latitude, point.longitude, vLocation.address);
        }
    }

    /**
     * Saves the chosen point to the common addresses, with the Wi-Fi networks seen here.
     */
    @Override
    public boolean saveToCommon() {
        if (location.isEmpty()) {
            return false;
        }
        AddressInfo info = new AddressInfo();
        info.latitude = location.latitude;
        info.longitude = location.longitude;
        info.name = location.addressName;
        info.address = location.address;
        // The save time goes into birthDay.
        info.birthDay = System.currentTimeMillis();
        AddressStore.getInstance().save(info);
        String key = AddressStore.getInstance().formatLatLng(info.latitude, info.longitude);
        // The scan cache runs through the deferred manager so that saving returns at once; it is
        // stored under the same key that travelTo reads.
        AppUtils.getDeferredManager().when(() -> getDataManager().cacheScanResults(context, key));
        return true;
    }
}
