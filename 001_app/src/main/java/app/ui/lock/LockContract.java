/*
 * Declares the lock screen contract. The view shows or hides loading, lists apps with their lock
 * state and is told when locks are cleared, while the presenter toggles one app's lock or clears
 * them all.
 */
package app.ui.lock;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.List;

public class LockContract {

    public interface View extends BaseView {

        void showLoading();

        void hideLoading();

        void showApps(List<VirtualAppInfo> apps);

        void onClearSucceeded();
    }

    public interface Presenter<V extends View> extends MvpPresenter<V> {

        void setAppLock(VirtualAppInfo app);

        void clearLocks();
    }
}
