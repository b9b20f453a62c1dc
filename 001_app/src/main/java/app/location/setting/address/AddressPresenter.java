/*
 * Runs the saved-address screen on top of AddressStore. onAttach calls loadAddresses, which reads
 * every stored address through the deferred manager and passes the list to the view if one is
 * still attached. Saving goes straight to the store. Deleting removes the stored entry at once and
 * then queues removal of the cached Wi-Fi scan result. That cache entry is keyed by the address's
 * formatted coordinates.
 */
package app.location.setting.address;

import android.content.Context;

import com.ixvirex.adocker.data.model.location.AddressInfo;

import app.ui.mvp.presenter.BasePresenter;
import app.util.AppUtils;
import data.entity.WifiScanResultEntity;
import data.manager.UserSession;
import app.util2.SchedulerProvider;
import app.logging.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class AddressPresenter<V extends AddressContract.View>
        extends BasePresenter<V>
        implements AddressContract.Presenter<V> {
    @Inject
    public AddressPresenter(UserSession dataManager, SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
    private void showAddresses(List<AddressInfo> addresses) {
        AddressContract.View view  = getView();
        // Results can arrive after the view has detached; they are then discarded.
        if(view == null)return;
        view.showAddresses(addresses);
    }

    private void removeCachedScanResult(final AddressInfo info) {
        // The scan-result cache is looked up with AddressStore's coordinate key format, so both
        // stores resolve one location to the same key.
        WifiScanResultEntity entity = getDataManager().getScanResult(
                AddressStore.getInstance().formatLatLng(info.latitude, info.longitude));
        // A missing cache entry is only logged. Deleting an address that never had scans is
        // therefore not an error.
        if(entity != null){
            getDataManager().removeScanResult(entity);
            Logger.d("ScanResult",entity.address);
        }
        else{
            Logger.d("ScanResult",AddressStore.getInstance().formatLatLng(info.latitude, info.longitude) + " has no wifi");
        }
    }
    @Override
    public void loadAddresses() {
        AppUtils.getDeferredManager().when(
                ()->{
                    return AddressStore.getInstance().getAllAddresses();
                })
                .done((List<AddressInfo> addresses) -> showAddresses(addresses));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        loadAddresses();
    }

    @Override
    public void saveAddress(AddressInfo addressInfo) {
        // Does not reload the displayed list. An address with the same formatted coordinates
        // replaces the earlier one.
        AddressStore.getInstance().save(addressInfo);
    }

    @Override
    public void deleteAddress(final AddressInfo info) {
        // The stored address is removed at once, before the removal of its cached Wi-Fi scan
        // result is queued. That still uses info's coordinates.
        AddressStore.getInstance().remove(info);
        AppUtils.getDeferredManager().when(
                ()->{
                    removeCachedScanResult(info);
                });
    }
}
