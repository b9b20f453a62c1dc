/*
 * Declares empty view and presenter types for the login dialog; they add nothing to BaseView and
 * MvpPresenter but give the presenter's type bound and its injection a login-specific name.
 */
package app.client.core.ui.main.login;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

/**
 * The login dialog and its presenter. The login modes do the requests through the presenter.
 */
public interface LoginContract {

    interface LoginView extends BaseView {
    }

    interface LoginPresenter<V extends LoginView> extends MvpPresenter<V> {
    }
}
