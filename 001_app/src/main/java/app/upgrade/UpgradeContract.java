/*
 * Pairs the upgrade screen's view, which shows version text, button visibility and download
 * progress, with its presenter, which starts or cancels the download and records the check time.
 */
package app.upgrade;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public interface UpgradeContract {
    interface View extends BaseView {
        void setUpgradeInfoText(String upgradeInfo);

        void setFeatureText(String featureInfo);

        void setDownloadButtonVisibility(int visibility);

        void updateDownloadProgress(int progress, boolean error);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void startDownload();

        void cancelDownload();

        void recordCheckTime();
    }
}
