/*
 * Contract between the main screen and its presenter. The presenter answers the view's questions
 * about which start-up dialogs and bars are due and stores the user's answers. It calls back
 * showDeclareUpdate when the server reports a newer privacy policy.
 */
package app.shared.core.ui.main;

import com.ixvirex.adocker.data.network.model.ReportEventRequest;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

/**
 * The main screen: the tab shell and its start-up dialogs.
 */
public interface MainContract {

    interface MainView extends BaseView {
        /** The privacy policy changed since the user agreed to it. */
        void showDeclareUpdate();
    }

    interface MainPresenter<V extends MainView> extends MvpPresenter<V> {
        /** The screen may show dialogs from now on. */
        void setReadyToShow(boolean ready);

        /**
         * Whether the privacy consent has been recorded.
         */
        boolean isPrivacyAccepted();

        /** The dark-mode tip is due: the app shows in dark mode and the tip was not dismissed. */
        boolean shouldShowDarkModeTips();

        /**
         * shouldShowDarkModeTips requires this flag, so passing false stops the tip.
         */
        void setShowDarkModeTips(boolean show);

        /** The welfare dialog is due. */
        boolean shouldShowWelfareDialog();

        /** The welfare dialog is showing: it is not shown again. */
        void markWelfareDialogShown();

        /** The VIP-expiry bar is due: a timed VIP ends within three days or has ended. */
        boolean isVipExpiring();

        /** Checks the privacy policy version; a newer one shows the update dialog. */
        void checkPrivacyVersion();

        /** Refreshes the remote config kept by the session (read at the next start). */
        void refreshAppConfig();

        /**
         * Sends a reporting event on behalf of the screen.
         */
        void report(ReportEventRequest request);

        /** 1 light, 2 dark, else follow the system (read by the splash). */
        void setNightModeRequested(int mode);

        /** The privacy update was accepted: its version is stored. */
        void acceptPrivacyUpdate();

        /**
         * Whether a user is currently logged in.
         */
        boolean isLogin();
    }
}
