/*
 * Reads the device's current cell-tower location and hands it to the attached view. onAttach
 * stores the Context that readCellLocation later uses to reach the TelephonyManager, so
 * loadCellLocation must only be called after attach. The read runs through the deferred manager
 * from AppUtils. A result reaches the view only if the view is still attached, and any exception
 * is logged rather than passed to the view.
 */
package app.ui.location.assist;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.ixvirex.adocker.virtual.remote.vloc.VCell;

import app.logging.Logger;
import app.ui.mvp.presenter.BasePresenter;
import app.util.AppUtils;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class AssistLocationPresenter<V extends AssistLocationContract.View> extends BasePresenter<V> implements
        AssistLocationContract.Presenter<V> {

    /**
     * Set in onAttach and null before it, so readCellLocation cannot reach the telephony service
     * until attach has run.
     */
    private Context context;


    @Inject
    public AssistLocationPresenter(UserSession dataManager,
                                   SchedulerProvider schedulerProvider,
                                   CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }


    /**
     * Fills the VCell according to the location class the radio reports. A CDMA location gives
     * type 2 with station, system and network ids, and a GSM location gives type 0 with lac, cid
     * and psc. Any other or null location returns the new VCell with none of these fields set.
     */
    private VCell readCellLocation() throws Exception {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation cellLocation = telephonyManager.getCellLocation();
        VCell vCell = new VCell();
        if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation location = (CdmaCellLocation) cellLocation;
            vCell.type = 2; // CDMA
            vCell.baseStationId = location.getBaseStationId();
            vCell.systemId = location.getSystemId();
            vCell.networkId = location.getNetworkId();
        } else if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation location = (GsmCellLocation) cellLocation;
            vCell.type = 0; // GSM
            vCell.lac = location.getLac();
            vCell.cid = location.getCid();
            vCell.psc = location.getPsc();
        }
        return vCell;
    }

    private void deliverCellLocation(VCell cell) {
        // Drops the result when the view detached while the read was still pending.
        if (isViewAttached()) getView().showCellLocation(cell);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void loadCellLocation() {
        AppUtils.getDeferredManager()
                .when(() -> readCellLocation())
                .done(cell -> deliverCellLocation(cell))
                .fail(e -> Logger.error("ADocker", e));
    }
}
