/*
 * Defines the dark mode screen's presenter, which reads and stores an integer UI mode, and its
 * view, which has no methods.
 */
package presenter.darkmode.inject;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public class DarkModeContract {

    public interface DarkModePresenterView<V extends DarkModeView> extends MvpPresenter<V> {

        void setMode(int mode);

        int getMode();

    }

    public interface DarkModeView extends BaseView {
    }

}
