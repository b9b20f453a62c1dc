/*
 * Presenter for the upgrade screen that connects the Bugly Beta SDK to the view. Attaching the
 * view registers a download listener that turns each progress, completion or failure event into a
 * percentage for updateDownloadProgress, and detaching unregisters it. showUpgradeInfo must run
 * before startDownload, because it stores the activity and the UpgradeInfo that startDownload
 * checks when deciding whether to close the page.
 */
package app.upgrade;

import android.app.Activity;
import android.view.View;

import com.ixvirex.adocker.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import app.ui.mvp.presenter.BasePresenter;
import app.upgrade.check.UpgradeManager;
import app.shared.core.util.common.FileSizeUtils;
import app.shared.core.util.common.DateFormatUtils;
import app.util2.SchedulerProvider;

import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * @param <V> 视图必须是 View 实现类
 */
public class UpgradePresenter<V extends UpgradeContract.View> extends BasePresenter<V> implements UpgradeContract.Presenter<V> {
    /**
     * This upgradeType value marks a forced upgrade: the download button is hidden and the page
     * stays open after the download starts.
     */
    public static final int FORCE_UPGRADE_TYPE = 2;

    private Activity activity;
    public UpgradeInfo upgradeInfo;

    @Inject
    public UpgradePresenter(UserSession dataManager, SchedulerProvider scheduler, CompositeDisposable compositeDisposable) {
        super(dataManager, scheduler, compositeDisposable);
    }

    /**
     * Null tasks are ignored. The fail flag is passed through so the view can show an error state
     * alongside the percentage computed from the task.
     */
    private void reportDownloadProgress(final DownloadTask task, boolean fail) {
        if (null == task) {
            return;
        }

        // Whole-number percentage, truncated. For example, 5,000,000 of 20,000,000 bytes saved
        // gives 25. Before the total length is known it is 0.
        int percent = task.getTotalLength() == 0 ? 0 : (int) (task.getSavedLength() * 100 / task.getTotalLength());
        getView().updateDownloadProgress(percent, fail);
    }

    private void registerDownloadListener() {
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                reportDownloadProgress(downloadTask, false);
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                reportDownloadProgress(downloadTask, false);
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                reportDownloadProgress(downloadTask, true);
            }
        });
    }

    private void unregisterDownloadListener() {
        Beta.unregisterDownloadListener();
    }

    @Override
    public void attachView(V mvpView) {
        super.attachView(mvpView);
        // Registered only after the view is attached, so progress callbacks always have a view to
        // update.
        registerDownloadListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistered on detach so SDK download callbacks stop reaching this presenter.
        unregisterDownloadListener();
    }

    public void showUpgradeInfo(Activity activity) {
        this.activity = activity;

        // Null when the SDK has no pending upgrade; in that case the view is left unchanged.
        upgradeInfo = Beta.getUpgradeInfo();
        if (null != upgradeInfo) {
            if (upgradeInfo.upgradeType == FORCE_UPGRADE_TYPE) {
                getView().setDownloadButtonVisibility(View.GONE);
            }

            // The string resource is a format template, filled with the version name, the
            // formatted file size and the formatted publish time, in that order.
            String template = activity.getResources().getString(R.string.upgrade_apk_info);
            String upgradeInfoText = String.format(template, upgradeInfo.versionName, FileSizeUtils.FileSizeFormatter.format(upgradeInfo.fileSize),
                    DateFormatUtils.format(upgradeInfo.publishTime));
            getView().setUpgradeInfoText(upgradeInfoText);

            getView().setFeatureText(upgradeInfo.newFeature);
        }
    }

    @Override
    public void startDownload() {
        Beta.startDownload();
        // A forced upgrade or a null upgradeInfo leaves the page open; any other type finishes the
        // activity stored by showUpgradeInfo.
        if ((null != upgradeInfo) && (upgradeInfo.upgradeType != FORCE_UPGRADE_TYPE)) {  // 非强制升级时关闭页面
            activity.finish();
        }
    }

    @Override
    public void cancelDownload() {
        Beta.cancelDownload();
    }

    /**
     * isAutoCheck is false while a manual check runs, so only automatic checks store a time here.
     */
    @Override
    public void recordCheckTime() {
        if (UpgradeManager.getInstance().isAutoCheck()) {
            getDataManager().setAutoCheckUpdateTime(System.currentTimeMillis());
        }
    }
}
