/*
 * Names the presenter and view types of the camera screen; neither adds methods to its base type.
 */
package presenter.camera.inject;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public interface CameraContract {

    interface CameraPresenterView<V extends CameraView> extends MvpPresenter<V> {
    }

    interface CameraView extends BaseView {
    }

}
