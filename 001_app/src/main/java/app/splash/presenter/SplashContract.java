package app.splash.presenter;

import com.ixvirex.adocker.data.network.model.common.Separation;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

/**
 * Splash界面
 */
public interface SplashContract {
  /**
   * 视图. 如果需要，可继嵌扩展View
   */
  interface View extends BaseView {
  }

  /**
   * Presenter. 如果需要，可继嵌扩展Presenter
   */
  interface Presenter<V extends View>
      extends MvpPresenter<V> {
    /**
     * Sends a separation event. Null is accepted.
     */
    void reportSeparation(Separation separation);

    /**
     * The stored night-mode choice, as held by the data manager: 1 light, 2 dark, else follow
     * the system.
     */
    int getUiMode();
  }
}
