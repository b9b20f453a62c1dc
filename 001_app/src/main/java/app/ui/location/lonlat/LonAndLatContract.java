/*
 * Declares an empty view and presenter contract for the longitude and latitude settings screen.
 */
package app.ui.location.lonlat;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

/**
 * 经纬度设置
 *
 */
public interface LonAndLatContract {

    interface View extends BaseView {
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
    }
}
