/*
 * Declares the about screen's presenter and view types, which add nothing to their bases.
 */
package setting.about.mvp;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public interface AboutContract {

  interface AboutMvpPresenter<V extends AboutMvpView> extends MvpPresenter<V> {

  }

  interface AboutMvpView extends BaseView {
  }
}
