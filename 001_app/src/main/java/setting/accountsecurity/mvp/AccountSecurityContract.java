/*
 * Declares the account security screen's presenter actions (Hw binding check, bind, unbind,
 * logout, account cancellation) and the view callbacks the presenter uses to show messages, close
 * the screen and refresh the bound state.
 */
package setting.accountsecurity.mvp;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public interface AccountSecurityContract {

  interface AccountSecurityMvpPresenter<V extends AccountSecurityMvpView> extends MvpPresenter<V> {

    void checkHwBound(String userId);

    void unbindHwAccount();

    void logout();

    void cancelAccount();

    void bindHwAccount(String authorizationCode);

  }

  interface AccountSecurityMvpView extends BaseView {
    void showMessage(String msg);

    void finish();

    void refreshHwBound();

  }
}
