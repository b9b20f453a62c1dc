/*
 * Declares the MVP pair for listing VCell entries: the presenter loads them for an app package and
 * user id, and the view receives the resulting list to display.
 */
package app.location.marker;

import android.content.Context;

import com.ixvirex.adocker.virtual.remote.vloc.VCell;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.List;

public interface LocationVCellContract {
    interface LocationVCellPresenterContract<V extends LocationVCellViewContract> extends MvpPresenter<V> {
        void loadVCells(Context context, String appPackageName, int userId);
    }

    interface LocationVCellViewContract extends BaseView {
        void showVCells(List<VCell> vCellList);
    }
}
