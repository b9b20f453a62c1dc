/*
 * Declares the disguise-loading operation of the opening screen's presenter; its view adds nothing
 * to BaseView.
 */
package app.ui.separation;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public interface SeparationOpeningContract {
    interface SeparationOpeningPresenterOps<V extends SeparationOpeningViewOps> extends MvpPresenter<V> {
        void loadDisguise(String packageName, int userId);
    }

    interface SeparationOpeningViewOps extends BaseView {
    }
}
