/*
 * Declares the view and presenter contract for fetching the current cell-tower location and then
 * showing it on screen.
 */
package app.ui.location.assist;

import com.ixvirex.adocker.virtual.remote.vloc.VCell;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

/**
 * 获取基站定位
 *
 */
public interface AssistLocationContract {

    interface View extends BaseView {

        void showCellLocation(VCell vCell);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {

        void loadCellLocation();
    }
}
