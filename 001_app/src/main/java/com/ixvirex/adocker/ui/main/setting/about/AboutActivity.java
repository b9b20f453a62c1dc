/*
 * Shows the About screen: version text, company line, and rows that open web pages, a feedback
 * flow, a developer screen and, when enabled, a website row. Dependencies are injected and views
 * bound in onCreate before initViews reads them. The presenter supplies login state, user data and
 * a persisted developer flag. Row taps arrive through the single OnClick dispatcher, icon taps
 * through onAppIconClick, and dialog buttons through the private on...Click callbacks. Customer
 * service opens a choice dialog that leads either to the online feedback SDK or to a second dialog
 * ending in a mail chooser.
 */
package com.ixvirex.adocker.ui.main.setting.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;
import com.ixvirex.adocker.ui.develop.DevelopActivity;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;

import app.dialog.BaseDialogFragment;
import app.dialog.NeutralButtonDialog;
import app.splash.BaseActivity;
import app.analytics.AnalyticsTracker;
import app.config.DeviceHelper;
import app.util2.CommonUtils;
import app.shared.core.util.common.ResourceUtils;
import app.shared.core.util.common.ActivityNavigator;
import setting.about.mvp.AboutContract;
import setting.about.mvp.AboutPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity implements AboutContract.AboutMvpView {
    @Inject
    public AboutPresenter<AboutContract.AboutMvpView> presenter;
    /**
     * Number of icon taps that must be exceeded, not merely reached, before the developer row is
     * revealed.
     */
    public static final int DEVELOP_CLICK_THRESHOLD = 15;
    @BindView(R.id.about_titlebar)
    public TitleBar mTitlebar;
    @BindView(R.id.tv_about_current_version)
    public TextView mTvCurrentVersion;
    @BindView(R.id.tv_company_right)
    public TextView mTvCompanyRight;
    @BindView(R.id.tv_about_use_agreement)
    public SuperTextView mTvUseAgreement;
    @BindView(R.id.tv_about_privacy_policy)
    public SuperTextView mTvPrivacyPolicy;
    @BindView(R.id.app_icon)
    public ImageView mAppIcon;
    @BindView(R.id.tv_customer_service)
    public SuperTextView mCustomerService;
    @BindView(R.id.tv_develop)
    public SuperTextView mTvDevelop;
    @BindView(R.id.tv_about_website)
    public SuperTextView mTvWebsite;
    /**
     * Per-instance tap counter for the app icon; it starts at zero for each new activity and is
     * never reset, so taps do not carry over between visits.
     */
    private int clickCount = 0;

    /**
     * Must run after injection and view binding, since it reads bound fields and the presenter's
     * data manager. The website row shows only when DeviceHelper reports enabled, and the
     * developer row only when the persisted flag is already set, which onAppIconClick writes.
     */
    private void initViews() {
        mTitlebar.setTitleTextSize(18);
        mTitlebar.setLeftImageOnClickListener(this::onTitleBackClick);
        mTvCurrentVersion.setText(String.format(getResources().getString(R.string.current_version),
                CommonUtils.getVersionName(this)));
        mTvWebsite.setDetailText("https://h5.example/activity/fenshen/index.html");
        mTvWebsite.setVisibility(DeviceHelper.isEnabled() ? View.VISIBLE : View.GONE);
        mTvDevelop.setVisibility(presenter.getDataManager().isDevelopShown() ? View.VISIBLE : View.GONE);
        mTvCompanyRight.setText(R.string.zhuoyou_company_right);
    }

    private void onTitleBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: injection fills presenter, and setContentView plus ButterKnife.bind fill
        // the view fields. Only after both can attachView and initViews use them. The unbinder is
        // handed to the base class.
        getComponent().injectAbout(this);
        setContentView(R.layout.activity_about);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view once the base class has torn down.
        presenter.onDetach();
    }

    /**
     * The dialog button callbacks ignore the dialog and the button index; each forwards to the
     * next step of the feedback flow.
     */
    private void onMailConfirmClick(BaseDialogFragment dlg, int which) {
        sendFeedbackEmail();
    }

    private void onFeedbackOnlineClick(BaseDialogFragment dlg, int which) {
        openFeedback();
    }

    private void onFeedbackEmailClick(BaseDialogFragment dlg, int which) {
        showCustomerServiceDialog();
    }

    /**
     * Queries which activities answer a mailto SENDTO intent for the configured address and
     * de-duplicates them by package, so one app with several matching activities counts once. The
     * collected launch intents only decide whether any mail app exists; the chooser is built from
     * a fresh SENDTO intent with the same URI.
     */
    private void sendFeedbackEmail() {
        Uri uri = Uri.parse("mailto:" + ResourceUtils.getString(R.string.mail_url));
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(it, 0);
        // Collect one launch intent per distinct mail app package
        List<String> addPkg = new ArrayList<>();
        List<Intent> addIt = new ArrayList<>();
        for (ResolveInfo info : list) {
            String packageName = info.activityInfo.packageName;
            if (!addPkg.contains(packageName)) {
                addPkg.add(packageName);
                addIt.add(getPackageManager().getLaunchIntentForPackage(packageName));
            }
        }
        // With no handler at all, the user is told and the method stops instead of starting a
        // chooser with nothing to show.
        if (addIt.isEmpty()) {
            showToastResource(R.string.no_mail_app_tips);
            return;
        }
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri), ResourceUtils.getString(R.string.select_mail_tips));
        if (chooser == null) {
            showToastResource(R.string.no_mail_app_tips);
        } else {
            startActivity(chooser);
        }
    }

    /**
     * Each static launcher opens the same WebActivity through ActivityNavigator and differs only
     * in the integer passed.
     */
    public static void launchQualification(Context context) {
        ActivityNavigator.navigate(context, WebActivity.class, 7);
    }

    public static void launchPrivacyPolicy(Context context) {
        ActivityNavigator.navigate(context, WebActivity.class, 4);
    }

    public static void launchUseAgreement(Context context) {
        ActivityNavigator.navigate(context, WebActivity.class, 1);
    }

    public static void launchWebsite(Context context) {
        ActivityNavigator.navigate(context, WebActivity.class, 6);
    }

    /**
     * Second step of email feedback: a cancelable alert with the customer service text whose OK
     * button leads to sendFeedbackEmail, while cancel has no listener.
     */
    private void showCustomerServiceDialog() {
        BaseDialogFragment.AlertDialogBuilder builder = BaseDialogFragment.createAlertBuilder(this, 0, R.string.customer_service, R.string.ok,
                this::onMailConfirmClick, R.string.cancel, null);
        builder.setCancelable(true);
        builder.setTitleColor(R.color.text_main);
        builder.setTextColor(R.color.text_main);
        showDialogWithTag(builder.build(), "auto_run");
    }

    /**
     * First step of feedback: a three-button dialog on a custom layout. The positive button opens
     * the online feedback SDK, the neutral button continues to the email path, and cancel has no
     * listener.
     */
    private void showFeedbackModeDialog() {
        NeutralButtonDialog.Builder builder = new NeutralButtonDialog.Builder(this)
                .buildThreeButtons(0, 0, R.string.cancel, null,
                        R.string.feedback_online_service, this::onFeedbackOnlineClick)
                .setNeutralButton(R.string.feedback_email, this::onFeedbackEmailClick);
        builder.setTextColor(R.color.text_tips)
                .setLayoutId(R.layout.select_feedback_mode_dialog);
        showDialogWithTag(builder.build(), "select_feedback_mode");
    }

    @OnClick({R.id.tv_about_use_agreement, R.id.tv_about_privacy_policy,
            R.id.tv_operation_qualification, R.id.tv_customer_service,
            R.id.tv_develop, R.id.tv_about_website})
    public void OnClick(View v) {
        // Only ids listed in the annotation reach this dispatcher, so no default branch is needed.
        // Only the qualification row records an analytics page event before navigating.
        switch (v.getId()) {
            case R.id.tv_customer_service:
                showFeedbackModeDialog();
                break;
            case R.id.tv_about_use_agreement:
                AboutActivity.launchUseAgreement(this);
                break;
            case R.id.tv_about_privacy_policy:
                AboutActivity.launchPrivacyPolicy(this);
                break;
            case R.id.tv_operation_qualification:
                AnalyticsTracker.trackPage(getPageName());
                AboutActivity.launchQualification(this);
                break;
            case R.id.tv_develop:
                startActivity(DevelopActivity.getStartIntent(this));
                break;
            case R.id.tv_about_website:
                AboutActivity.launchWebsite(this);
                break;
        }
    }

    // Tapping the icon more than DEVELOP_CLICK_THRESHOLD times unlocks developer mode
    @OnClick({R.id.app_icon})
    public void onAppIconClick(View v) {
        // The pre-increment compares the new count. After taps one to fifteen, clickCount is at
        // most 15, which is not greater than 15. The 16th tap is therefore the first to show the
        // row and persist the flag, and every later tap repeats both writes.
        if (++clickCount > DEVELOP_CLICK_THRESHOLD) {
            mTvDevelop.setVisibility(View.VISIBLE);
            presenter.getDataManager().setDevelopShown(true);
        }
    }

    /**
     * The nickname given to the feedback SDK is the user's phone number, set only when logged in
     * and before the feedback screen opens.
     */
    public void openFeedback() {
        FeedbackAPI.setBackIcon(R.mipmap.ic_back);
        if (presenter.isLoggedIn()) {
            FeedbackAPI.setUserNick(presenter.getUser().getPhoneNum());
        }
        FeedbackAPI.openFeedbackActivity();
    }

    @Override
    public String getPageName() {
        // Returns the simple class name, here AboutActivity, which OnClick passes to
        // AnalyticsTracker for the qualification row.
        return this.getClass().getSimpleName();
    }

    @Override
    public void initLayout() {

    }
}
