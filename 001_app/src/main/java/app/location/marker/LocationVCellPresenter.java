/*
 * Fetches the VCell list for one app package and user from the VCellRepository singleton and
 * passes it to the attached view. A progress dialog is shown around this synchronous lookup.
 */
package app.location.marker;

import android.content.Context;

import com.ixvirex.adocker.virtual.remote.vloc.VCell;

import data.manager.UserSession;
import app.client.core.lib.client.location.VCellRepository;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class LocationVCellPresenter<V extends LocationVCellContract.LocationVCellViewContract>
    extends BasePresenter<V> implements LocationVCellContract.LocationVCellPresenterContract<V> {

    @Inject
    public LocationVCellPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
        super(dataManager, schedulerProvider, disposable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void loadVCells(Context context, String appPackageName, int userId) {
        // This call comes before the isViewAttached check, so callers need an attached view before
        // calling loadVCells.
        getView().showProgressDialog();
        if (isViewAttached()) {
            getView().dismissProgress();
            // The lookup runs synchronously on the calling thread, after the progress dialog has
            // already been dismissed.
            List<VCell> vCellList = VCellRepository.getInstance().getVCells(userId, appPackageName);
            getView().showVCells(vCellList);
        }
    }
}
