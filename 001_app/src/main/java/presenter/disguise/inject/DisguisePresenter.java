/*
 * Presenter for the disguise dialog: on attach it builds a recommend list from a fixed icon table,
 * and addItem and removeItem save or delete a favorite through UserSession off the UI thread. Both
 * database calls subscribe on the io scheduler, deliver on the ui scheduler and register with the
 * shared disposables, so disposing that container cancels any pending result.
 */
package presenter.disguise.inject;

import android.content.Context;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.disguise.RecommendItemInfo;

import app.logging.Logger;
import data.entity.AppInfoEntity;
import data.manager.UserSession;
import app.ui.mvp.presenter.BasePresenter;
import app.shared.core.util.common.ResourceUtils;
import app.util2.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DisguisePresenter<V extends DisguiseContract.DisguiseView> extends BasePresenter<V>
        implements DisguiseContract.DisguisePresenterView<V> {

    /**
     * Each row is {drawable id, string id}; onAttach reads index 0 as the icon and index 1 as the
     * label, and row order becomes list order.
     */
    private static final int[][] ICONS = new int[][]{
            {R.mipmap.disguise_icon_security, R.string.disguise_app_security},
            {R.mipmap.disguise_icon_clock, R.string.disguise_app_clock},
            {R.mipmap.disguise_icon_recorder, R.string.disguise_app_recorder},
            {R.mipmap.disguise_icon_fmradio, R.string.disguise_app_fmradio},
            {R.mipmap.disguise_icon_calculator, R.string.disguise_app_calculator},
            {R.mipmap.disguise_icon_compass, R.string.disguise_app_compass},
            {R.mipmap.disguise_icon_email, R.string.disguise_app_mail},
            {R.mipmap.disguise_icon_weather, R.string.disguise_app_weather},
    };

    @Inject
    public DisguisePresenter(UserSession dataManager, SchedulerProvider schedulerProvider,
                             CompositeDisposable disposables) {

        super(dataManager, schedulerProvider, disposables);

    }

    @Override
    public void onAttach(Context context) {

        // The list always has ICONS.length + 2 entries: with eight rows, that is one marker of
        // state -1, then eight icon items, then one marker of state 1, ten in all.
        List<RecommendItemInfo> list = new ArrayList<>();

        RecommendItemInfo first = new RecommendItemInfo();
        first.setState(-1);
        list.add(first);

        for (int[] icon : ICONS) {

            RecommendItemInfo item = new RecommendItemInfo();
            item.setDrawable(ResourceUtils.getResources().getDrawable(icon[0]));
            item.setLabel(ResourceUtils.getString(icon[1]));

            list.add(item);

        }

        RecommendItemInfo last = new RecommendItemInfo();
        last.setState(1);
        list.add(last);

        // The list is built even when no view is attached, and is then dropped.
        if (isViewAttached()) {

            getView().showRecommendList(list);

        }
    }

    @Override
    public void addItem(AppInfoEntity item) {

        // A null item is ignored, with no callback and no log.
        if (item != null) {

            getDisposables().add(getDataManager().insertFavoritesAsync(item)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(ids -> this.handleAddResult(item, ids),
                            throwable -> Logger.e("ADocker", throwable)));

        }

    }

    @Override
    public void removeItem(AppInfoEntity item) {

        if (item != null) {

            getDisposables().add(getDataManager().removeFavoriteByKeyAsync(
                    item.getPackageName(), item.getUserId()
            ).subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(count -> {

                        // A count of zero means no row matched the package name and user id; that
                        // case passes silently.
                        if (count > 0) {

                            Logger.i("ADocker", "delete item(%s,%s) success!",
                                    item.getPackageName(), item.getUserId());

                        }

                    }, throwable -> Logger.e("ADocker", throwable)));

        }

    }

    /**
     * Only a non-empty id array counts as success; a null or empty result produces neither the
     * view callback nor a log.
     */
    private void handleAddResult(AppInfoEntity item, long[] ids) throws Exception {

        if (ids != null && ids.length > 0) {

            getView().onItemAdded();

            Logger.i("ADocker", "add item(%s,%s,%s) success!",
                    item.getPackageName(), item.getUserId(), item.getLabel());

        }

    }

}
