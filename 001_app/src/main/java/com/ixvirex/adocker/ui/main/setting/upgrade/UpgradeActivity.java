/*
 * The view side of the upgrade flow. UpgradePresenter decides what to show and drives the
 * download. It calls back through the View methods below to set the info and feature text, the
 * download button's visibility and the progress. onCreate must inject before using mPresenter. It
 * then attaches this view before calling showUpgradeInfo, so the callbacks have a view to reach.
 * onDestroy detaches the view.
 */
package com.ixvirex.adocker.ui.main.setting.upgrade;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvirex.adocker.R;

import app.splash.BaseActivity;
import app.upgrade.UpgradeContract;
import app.upgrade.UpgradePresenter;

import javax.inject.Inject;

/**
 * The upgrade page: the new version's info and features, a download button with its progress and
 * a "later" button.
 */
public class UpgradeActivity extends BaseActivity implements UpgradeContract.View {
    @Inject
    public UpgradePresenter<UpgradeContract.View> mPresenter;
    private TextView infoText;
    private TextView featureText;
    private Button downloadButton;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        // Fills mPresenter. The click listeners and attachView below would meet a null field
        // without it.
        getComponent().injectUpgrade(this);
        infoText = findViewById(R.id.tv_upgrade_info);
        featureText = findViewById(R.id.tv_upgrade_feature);
        downloadButton = findViewById(R.id.btn_upgrade_download);
        progressBar = findViewById(R.id.pb_upgrade_progress);
        downloadButton.setOnClickListener(v -> mPresenter.startDownload());
        // "Later" cancels any running download, records the check time through the presenter, and
        // only then closes the page.
        findViewById(R.id.btn_upgrade_later).setOnClickListener(v -> {
            mPresenter.cancelDownload();
            mPresenter.recordCheckTime();
            finish();
        });
        mPresenter.attachView(this);
        // This comes after attachView, so any callbacks it triggers reach this view.
        mPresenter.showUpgradeInfo(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void setUpgradeInfoText(String upgradeInfo) {
        infoText.setText(upgradeInfo);
    }

    @Override
    public void setFeatureText(String featureInfo) {
        featureText.setText(featureInfo);
    }

    @Override
    public void setDownloadButtonVisibility(int visibility) {
        downloadButton.setVisibility(visibility);
    }

    @Override
    public void updateDownloadProgress(int progress, boolean error) {
        // The value is passed to the bar unchanged, so its meaning depends on the bar's max set in
        // the layout. On error the bar keeps this value and a failure toast is added.
        progressBar.setProgress(progress);
        if (error) {
            showToastResource(R.string.upgrade_download_failed);
        }
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
