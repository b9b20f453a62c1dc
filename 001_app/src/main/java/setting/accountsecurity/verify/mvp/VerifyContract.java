/*
 * Declares the verify screen's presenter and view types, which add nothing to their bases.
 */
package setting.accountsecurity.verify.mvp;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public interface VerifyContract {

  interface VerifyMvpPresenter<V extends VerifyMvpView> extends MvpPresenter<V> {

  }

  interface VerifyMvpView extends BaseView {
  }
}
