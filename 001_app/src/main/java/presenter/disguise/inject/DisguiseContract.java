/*
 * Declares the disguise screen: the presenter saves or deletes a favorite entry, and the view
 * receives the recommend list and hears when an add succeeds.
 */
package presenter.disguise.inject;

import com.ixvirex.adocker.data.model.disguise.RecommendItemInfo;

import data.entity.AppInfoEntity;
import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.List;

public interface DisguiseContract {

    interface DisguisePresenterView<V extends DisguiseView> extends MvpPresenter<V> {

        void addItem(AppInfoEntity appInfoEntity);

        void removeItem(AppInfoEntity appInfoEntity);
    }

    interface DisguiseView extends BaseView {

        void showRecommendList(List<RecommendItemInfo> list);

        void onItemAdded();
    }

}
