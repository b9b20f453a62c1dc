/*
 * Main-screen presenter. It reads flags and the user from the session to decide which start-up
 * prompts are due, and runs two network calls whose results arrive on the UI thread. The privacy
 * check needs setReadyToShow(true) and an attached view when its response lands. It keeps the
 * newer version so acceptPrivacyUpdate can store it later. Both subscriptions go into the shared
 * CompositeDisposable.
 */
package app.shared.core.ui.main;

import android.content.res.Configuration;

import com.google.gson.Gson;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.ConfigRequest;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;

import javax.inject.Inject;

import app.logging.Logger;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;
import io.reactivex.disposables.CompositeDisposable;
import store.flags.FlagStore;

public class MainPresenterImpl<V extends MainContract.MainView> extends BasePresenter<V>
        implements MainContract.MainPresenter<V> {
    private static final String TAG = "MainPresenter";

    /**
     * Read only when the privacy response arrives, not when the request starts.
     */
    private boolean readyToShow;
    /** The newer privacy policy version the update dialog shows, until it is accepted. */
    private int pendingPrivacyVersion;

    @Inject
    public MainPresenterImpl(UserSession dataManager, SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void setReadyToShow(boolean ready) {
        readyToShow = ready;
    }

    @Override
    public boolean isPrivacyAccepted() {
        // Consent is the stored "show_welcome_dialog" flag in FlagStore.
        return FlagStore.isDone("show_welcome_dialog");
    }

    @Override
    public boolean shouldShowDarkModeTips() {
        // The mask keeps only the night bits of uiMode, so the check reflects the configuration in
        // effect right now.
        int night = ADockerApp.getApp().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return getDataManager().isNeedShowDarkModeDialog() && night == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void setShowDarkModeTips(boolean show) {
        getDataManager().setNeedShowDarkModeDialog(show);
    }

    @Override
    public boolean shouldShowWelfareDialog() {
        return getDataManager().isWelfareDialogShown();
    }

    @Override
    public void markWelfareDialogShown() {
        getDataManager().hideWelfareDialog();
    }

    @Override
    public boolean isVipExpiring() {
        User user = getUser();
        // Only a timed COMMON_VIP plan counts, and 3 or fewer days left, including 0 or below,
        // makes the bar due.
        return isLoggedIn() && user != null && user.getVipMode() == UserSession.VipLevel.COMMON_VIP
                && user.getVipSurplusDays() <= 3;
    }

    @Override
    public void checkPrivacyVersion() {
        // Failures are only logged; nothing is shown and nothing is retried.
        getDisposables().add(getDataManager().getPrivacyVersion()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Checked on delivery: a response arriving before the screen is ready, or
                    // after the view detaches, is dropped, and its version is not kept. With
                    // stored version 3 and server version 5, pending becomes 5 and the dialog
                    // shows.
                    if (readyToShow && isViewAttached() && response.isSuccess()
                            && response.getVersion() > getDataManager().getPrivacyPolicyVersion()) {
                        pendingPrivacyVersion = response.getVersion();
                        getView().showDeclareUpdate();
                    }
                }, e -> Logger.warn(TAG, "privacy version: %s", e.toString())));
    }

    @Override
    public void refreshAppConfig() {
        getDisposables().add(getDataManager().getConfig(new ConfigRequest())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The whole response is stored as JSON text, replacing the previous
                        // config.
                        getDataManager().setAppConfig(new Gson().toJson(response));
                    }
                }, e -> Logger.warn(TAG, "config: %s", e.toString())));
    }

    @Override
    public void report(ReportEventRequest request) {
        // Delegates to the base presenter's reportEvent.
        reportEvent(request);
    }

    @Override
    public void setNightModeRequested(int mode) {
        getDataManager().setUiMode(mode);
    }

    @Override
    public void acceptPrivacyUpdate() {
        // With no newer version seen since this presenter was made, the field is still 0 and
        // nothing is written.
        if (pendingPrivacyVersion > 0) {
            getDataManager().setPrivacyPolicyVersion(pendingPrivacyVersion);
        }
    }

    @Override
    public boolean isLogin() {
        return isLoggedIn();
    }
}
