package core.shared.app.ui.main.setting.voice;

import android.content.Context;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import core.shared.app.virtual.client.manager.DisguiseManager;
import data.install.AppInstaller;
import data.manager.UserSession;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The floating window setting and the clones that use the changed voice.
 */
public class VoicePresenter<V extends VoiceContract.VoiceView> extends BasePresenter<V> {

    @Inject
    public VoicePresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    public boolean isFloatWindowEnabled() {
        return getDataManager().isFloatWindowEnabled();
    }

    public void saveFloatWindowEnabled(boolean enabled) {
        getDataManager().setFloatWindowEnabled(enabled);
    }

    public void loadVoiceApps(Context context) {
        List<VirtualAppInfo> apps = new ArrayList<>();
        for (VirtualAppInfo info : AppInstaller.getInstalledApps(context)) {
            if (DisguiseManager.get().isVoiceApp(info.getPackageName(), info.getUserId())) apps.add(info);
        }
        if (isViewAttached()) getView().showVoiceApps(apps);
    }
}
