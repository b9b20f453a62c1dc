/*
 * MVP contract for the share screen: the view receives the invite-info response, and the presenter
 * adds nothing to MvpPresenter except its view type.
 */
package app.share.presenter;

import com.ixvirex.adocker.data.network.model.InviteUserInfoResponse;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

/**
 * 分享界面
 */
public interface ShareContract {
  interface View extends BaseView {
    /**
     * 显示分享信息
     */
    public void showInviteInfo(InviteUserInfoResponse resp);
  }

  interface Presenter<V extends View>
      extends MvpPresenter<V> {
  }
}
