/*
 * Pairs the more-settings view, which can close itself and refresh its logout row, with a
 * presenter offering logout and account cancellation.
 */
package app.ui.personalcenter.moresetting;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public interface MoreSettingContract {
    interface MoreSettingView extends BaseView {
        void finish();
        void updateLogoutRow();
    }
    interface MoreSettingPresenter<V extends MoreSettingView> extends MvpPresenter<V> {
        void logout();
        void logoutAndExit();
    }
}
