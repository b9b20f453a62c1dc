/*
 * Reads and writes one app's simulated location state, keyed by user id and package name. Every
 * call is delegated to the VCellRepository captured when the single lazily built instance was
 * created. applyLocation converts the incoming coordinates in place and picks the new mode. It
 * posts an event when the location is cleared or the mode switches on, then stores the location
 * and scan results and reports the setting to analytics.
 */
package app.location.setting;

import com.ixvirex.adocker.data.model.event.Event;
import com.ixvirex.adocker.virtual.remote.vloc.VCell;
import com.ixvirex.adocker.virtual.remote.vloc.VLocation;
import com.ixvirex.adocker.virtual.remote.vloc.VScanResult;

import app.analytics.AnalyticsTracker;
import app.client.core.util.location.CoordinateConverter;
import app.shared.core.util.common.EventBusHelper;
import app.client.core.lib.client.location.VCellRepository;
import app.logging.Logger;

import java.util.List;

public final class VirtualLocationManager {
    private VCellRepository service;
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private static volatile VirtualLocationManager instance = null;
    private VirtualLocationManager(){
        service = VCellRepository.get();
    }

    public static VirtualLocationManager getInstance() {
        if (instance == null) {
            synchronized (VirtualLocationManager.class) {
                if (instance == null) {
                    instance = new VirtualLocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the primary cell, the list of all cells and the neighbouring cells. Mode and location
     * are left as they are.
     */
    public void resetLocation(int userId, String packageName){
        service.setCell(userId,packageName,null);
        service.setAllCells(userId,packageName,null);
        service.setNeighboringCells(userId,packageName,null);
    }

    public int getLocationMode(int userId, String packageName) {
        return service.getMode(userId,packageName);
    }

    public VLocation getLocation(int userId, String packageName) {
        return service.getLocation(userId,packageName);
    }

    public List<VScanResult> getScanResults(int userId, String packageName) {
        return service.getScanResults(userId,packageName);
    }

    public void setLocationCells( int userId, String packageName, List<VCell> cells) {
        // A null or empty list resets all three cell entries. Otherwise the first cell becomes the
        // primary one, and the whole list is stored both as all cells and as neighbours.
        if(cells != null && cells.size() > 0){
            service.setCell(userId,packageName,cells.get(0));
            service.setAllCells(userId,packageName,cells);
            service.setNeighboringCells(userId,packageName,cells);
        }
        else{
            resetLocation(userId,packageName);
        }
    }

    public int applyLocation(int userId, String packageName, VLocation location, int oldMode,List<VScanResult> scanResultList) {
        int notifyEvent = 0;
        boolean needPostEvent = false;
        if(location !=null){
            Logger.d("ADocker","location = %s",location.toString());
            // The converted values overwrite the fields of the caller's object. Index 0 goes to
            // latitude and index 1 to longitude.
            double []wgs = CoordinateConverter.convert(location.getLatitude(),location.getLongitude());
            location.latitude=wgs[0];
            location.longitude=wgs[1];
            Logger.d("ADocker","location = %s",location.toString());
        }
        // mode 0: no simulated location, mode 2: simulated location
        if (location == null || location.isEmpty()) {
            notifyEvent = 0;
            service.setMode(userId,packageName,0);
            needPostEvent = true;
        } else {
            // Example: oldMode 0 with a non-empty location gives 2, sets mode 2 and posts the
            // event. oldMode 2 gives 0 and touches neither the mode nor the event. A return of 2
            // therefore means the mode has just been switched on.
            notifyEvent = oldMode != 2 ? 2 : 0;
            if (notifyEvent != 0) {
                service.setMode(userId,packageName,2);
                needPostEvent = true;
            }
        }
        if(needPostEvent){
            EventBusHelper.post(new Event<>(1));
        }

        // Location and scan results are stored in every case, including a null location when the
        // setting is cleared.
        service.setLocation(userId,packageName, location, scanResultList);
        // A null location is reported as turn_off. An empty but non-null location reports its own
        // address field.
        AnalyticsTracker.reportLocationSetting(packageName, userId, location != null ? location.address :"turn_off");
        return notifyEvent;
    }
}
