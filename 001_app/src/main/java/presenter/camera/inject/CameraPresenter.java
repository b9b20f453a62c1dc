package presenter.camera.inject;

import android.content.Context;

import data.manager.UserSession;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Presenter for the camera screen. Its only own work is clearing a flag when attached.
 */
public class CameraPresenter<V extends CameraContract.CameraView> extends BasePresenter<V> implements CameraContract.CameraPresenterView<V> {

    private static final String TAG = "CameraDisguisePresenter";

    @Inject
    public CameraPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposables) {

        super(dataManager, schedulerProvider, disposables);

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Clears the camera-disguise "new" marker once the screen is attached; the check skips the
        // write when it is already off.
        if (getDataManager().isFirstShowCameraDisguise()) {
            getDataManager().setFirstShowCameraDisguise(false);
        }

    }

}
