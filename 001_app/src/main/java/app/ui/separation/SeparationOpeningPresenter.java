/*
 * Fills the disguise cache for one app copy, identified by package name and user id. loadDisguise
 * hands the work to the app's deferred manager and returns at once. cacheDisguiseInfo leaves
 * existing disguise info untouched; otherwise it copies the label from the stored favourite entry.
 * onAttach does nothing, so this presenter works only when loadDisguise is called.
 */
package app.ui.separation;

import android.content.Context;

import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.entity.DisguiseInfo;

import data.entity.AppInfoEntity;
import data.manager.UserSession;
import app.util.AppUtils;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import core.shared.app.virtual.client.manager.DisguiseManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SeparationOpeningPresenter<V extends SeparationOpeningContract.SeparationOpeningViewOps> extends BasePresenter<V> implements SeparationOpeningContract.SeparationOpeningPresenterOps<V> {
    @Inject
    public SeparationOpeningPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    // Takes the stored label over as disguise when none is cached yet
    private void cacheDisguiseInfo(String packageName, int userId) {
        BaseAppInfo baseAppInfo = new BaseAppInfo(packageName, userId);
        if (DisguiseManager.getInstance().getDisguiseInfo(baseAppInfo) == null) {
            AppInfoEntity appInfoEntity = getDataManager().getFavorite(packageName, userId);
            // An entry that has only an icon still triggers the write, but the icon slot is set to
            // null and the stored label may be null.
            if (appInfoEntity != null && (appInfoEntity.getIcon() != null || appInfoEntity.getLabel() != null)) {
                DisguiseManager.getInstance().setDisguiseInfo(baseAppInfo, new DisguiseInfo(null, appInfoEntity.getLabel()));
            }
        }
    }

    @Override
    public void loadDisguise(String packageName, int userId) {
        AppUtils.getDeferredManager().when(() -> {
            cacheDisguiseInfo(packageName, userId);
        });
    }

    @Override
    public void onAttach(Context context) {
    }
}
