/*
 * Runs a review-reward screen where a logged-in user uploads a screenshot and then sees its
 * verification status. onCreate injects and attaches the presenter, then asks it to load the
 * current info. The presenter answers through showPraiseImage and updatePraiseState, which stores
 * the state in verityState and switches between the intro group and the result group. The single
 * button's action depends on verityState: success opens MainActivity and finishes, and every other
 * state starts the storage-permission flow. That flow ends in the image picker, and a picked
 * existing file is shown and handed to presenter.uploadPraiseImage.
 */
package com.ixvirex.adocker.ui.main.welfare.praise;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.main.MainActivity;

import app.splash.BaseActivity;
import app.util2.CommonUtils;
import app.dialog.BaseDialogFragment;
import com.app.core.ui.main.welfare.praise.PraiseContract;
import com.app.core.ui.main.welfare.praise.PraiseMvpPresenter;
import app.shared.core.util.common.ActivityNavigator;
import app.shared.core.util.common.ToastUtils;
import com.app.core.util.file.UriUtils;
import com.app.core.util.result.PickImageContract;
import app.analytics.AnalyticsTracker;

import java.io.File;

import javax.inject.Inject;

/**
 * 好评返利
 */
public class PraiseActivity extends BaseActivity implements PraiseContract.PraiseView {

    /**
     *  好评返利的各种状态
     *  PraiseActivity：好评返利页面
     *  Verity：审核中
     *  VeritySucess：审核通过
     *  VeriyFail：审核失败
     */
    public enum PraiseState {
        /**
         * PraiseActivity uses the no-argument constructor, so its four resource ids stay 0. This
         * is workable only because updateVerityView is never reached for that constant.
         */
        PraiseActivity, Verity(R.string.praise_verity, R.color.theme_color, R.string.praise_verity_tips,
                R.string.upload_praise_img), VeritySucess(R.string.praise_verity_sucess,
                R.color.theme_color, R.string.praise_verity_sucess_tips, R.string.go_to_look), VeriyFail(
                R.string.praise_verity_fail, R.color.warning, R.string.praise_verity_fail_tips,
                R.string.upload_praise_img);
        /**
         * String resource for the status headline shown in mPraiseVerityText.
         */
        private int verityTextId;
        /**
         * Color resource, resolved as a ColorStateList when applied; VeriyFail uses the warning
         * color and the other two use the theme color.
         */
        private int verityTextColor;
        /**
         * Tips string for Verity and VeritySucess. VeriyFail's value is not read, because
         * showVerityFailTips loads the same kind of text itself to add a clickable span.
         */
        private int verityTipsTextId;
        /**
         * Label for mUploadBtn. Both Verity and VeriyFail use the upload label, but Verity hides
         * the button anyway.
         */
        private int buttonTextId;

        PraiseState(int verityTextId, int verityTextColor, int verityTipsTextId, int buttonTextId) {
            this.verityTextId = verityTextId;
            this.verityTextColor = verityTextColor;
            this.verityTipsTextId = verityTipsTextId;
            this.buttonTextId = buttonTextId;
        }

        PraiseState() {
        }

    }

    /**
     * Null until getComponent().injectPraise runs in onCreate; every presenter call here depends
     * on that.
     */
    @Inject
    public PraiseMvpPresenter<PraiseContract.PraiseView> presenter;

    @BindView(R.id.praise_titlebar)
    public TitleBar mTitleBar;

    @BindView(R.id.praise_activity) public View mPraiseActivityGroup;
    @BindView(R.id.upload_praise_img_btn) public Button mUploadBtn;

    @BindView(R.id.verification_result) public View mVerityImageGroup;
    @BindView(R.id.praise_image) public ImageView mPraiseImage;
    @BindView(R.id.praise_verity_text) public TextView mPraiseVerityText;
    @BindView(R.id.praise_verity_tips_text) public TextView mPraiseVerityTipsText;

    /**
     * Both launchers are registered as field initializers, so registration happens while the
     * activity is constructed, before it starts. Results arrive in onImagePicked and
     * onPermissionResult.
     */
    private final ActivityResultLauncher<Void> imagePickerLauncher = registerForActivityResult(new PickImageContract(),
            uri -> onImagePicked(uri));
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> onPermissionResult(granted));

    /**
     * Starts as PraiseActivity, so before the presenter reports a state a button press takes the
     * upload branch.
     */
    private PraiseState verityState = PraiseState.PraiseActivity;

    public static Intent createIntent(Context context) {
        return new Intent(context, PraiseActivity.class);
    }

    @Override
    public void initLayout() {
    }

    private void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound ids exist. Injection must
        // run before attachView because presenter is null until then.
        super.onCreate(savedInstanceState);
        // Tracked before the layout is set, so the open is recorded even if later setup fails.
        AnalyticsTracker.onPraisePageOpen();
        setContentView(R.layout.weifare_praise);
        getComponent().injectPraise(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        initViews();
        initTitleBar();
        // Called last, after the view is attached, so callbacks such as updatePraiseState can
        // reach bound views.
        presenter.loadPraiseInfo(this);
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Not logged in always goes to onDstUnknown, whatever the state. Logged in, only VeritySucess
     * leaves the upload path. VeriyFail and the other states differ only in which analytics event
     * fires before requesting permission.
     */
    @OnClick(R.id.upload_praise_img_btn)
    public void onPraiseButtonClick(View v) {
        if (presenter.isLoggedIn()) {
            if (verityState == PraiseState.VeritySucess) {
                AnalyticsTracker.onGoToLookClick();
                ActivityNavigator.startActivity(this, MainActivity.class,
                        "vip_flag");
                finish();
            } else if (verityState == PraiseState.VeriyFail) {
                AnalyticsTracker.onReuploadClick();
                requestStoragePermission();
            } else {
                AnalyticsTracker.onUploadClick();
                requestStoragePermission();
            }
        } else {
            onDstUnknown();
        }
    }

    /**
     * 加载好评图片
     *
     * @param imageSrc
     */
    @Override
    public void showPraiseImage(String imageSrc) {
        // The placeholder shows until Glide finishes loading imageSrc into mPraiseImage.
        Glide.with(this)
                .load(imageSrc)
                .placeholder(R.mipmap.img_good_holder)
                .into(mPraiseImage);
    }

    /**
     * 根据好评返利的当前状态更新页面
     *
     * @param state
     */
    @Override
    public void updatePraiseState(PraiseState state) {
        // Stored first because the button handler and updateVerityView read verityState.
        verityState = state;
        // The intro state shows the intro group with the button and hides the result group. Every
        // other state hides the intro and fills the result views.
        if (state == PraiseState.PraiseActivity) {
            mPraiseActivityGroup.setVisibility(View.VISIBLE);
            mUploadBtn.setVisibility(View.VISIBLE);
            mVerityImageGroup.setVisibility(View.GONE);
        } else {
            mPraiseActivityGroup.setVisibility(View.GONE);
            mVerityImageGroup.setVisibility(View.VISIBLE);
            updateVerityView(state);
        }
    }

    private void updateVerityView(PraiseState state) {
        mPraiseVerityText.setText(state.verityTextId);
        mPraiseVerityText.setTextColor(AppCompatResources.getColorStateList(this, state.verityTextColor));
        // INVISIBLE rather than GONE keeps the button's space in the layout while verification is
        // pending.
        mUploadBtn.setVisibility(state == PraiseState.Verity ? View.INVISIBLE : View.VISIBLE);
        mUploadBtn.setText(state.buttonTextId);
        // By this point verityState equals state, because updatePraiseState assigned it first. The
        // three branches therefore test the same value and cover the three non-intro constants.
        if (state == PraiseState.VeriyFail) {
            AnalyticsTracker.onVerifyFailShow();
            showVerityFailTips();
        } else if (verityState == PraiseState.VeritySucess) {
            AnalyticsTracker.onVerifySuccessShow();
            mPraiseVerityTipsText.setText(state.verityTipsTextId);
        } else if (verityState == PraiseState.Verity) {
            AnalyticsTracker.onVerifyingShow();
            mPraiseVerityTipsText.setText(state.verityTipsTextId);
        }
    }

    /**
     * 审核不通过时使用本方法显示提示文字，点击客服文字打开反馈页面
     */
    public void showVerityFailTips() {
        // The customer-service phrase is located inside the full tips text, and only that range
        // becomes clickable. For example, a phrase found at index 10 with length 4 spans
        // characters 10 to 14.
        String tips = getResources().getString(R.string.praise_verity_fail_tips);
        SpannableString tipsStyle = new SpannableString(tips);
        String tipsCustomer = getString(R.string.praise_verity_customer);
        int customerStartIndex = tips.indexOf(tipsCustomer);
        ClickableSpan clickableSpan = new CommonUtils.NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AnalyticsTracker.onCustomerServiceClick();
                openFeedback();
            }
        };
        tipsStyle.setSpan(clickableSpan,
                customerStartIndex, customerStartIndex + tipsCustomer.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPraiseVerityTipsText.setText(tipsStyle);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; without it the
        // text would render but not react.
        mPraiseVerityTipsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void openFeedback() {
        FeedbackAPI.setBackIcon(R.mipmap.ic_back);
        // The phone number is set as the feedback nickname only for a logged-in user. Otherwise
        // the feedback page opens without a nickname being set here.
        if (presenter.isLoggedIn()) {
            FeedbackAPI.setUserNick(presenter.getUser().getPhoneNum());
        }
        FeedbackAPI.openFeedbackActivity();
    }

    private void requestStoragePermission() {
        // Step 1: Check permission state
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            // permission has granted, open the image picker
            imagePickerLauncher.launch(null);
        } else {
            // A rationale dialog appears only when the platform says one is due, typically after
            // an earlier denial. Its allow button goes to onRationaleConfirm and its deny button
            // does nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // In an educational UI, explain to the user why your app requires this
                // permission for a specific feature to behave as expected. In this UI,
                // include a "cancel" or "no thanks" button that allows the user to
                // continue using your app without granting the permission.
                BaseDialogFragment dialogFragment = BaseDialogFragment.createAlertBuilder(this, 0,
                        R.string.permission_storage_tips, R.string.permission_allow,
                        (dialog, which) -> onRationaleConfirm(dialog, which), R.string.permission_denied, (dialog, which) -> {
                        }).build();
                // Both permission dialogs use the same tag, so they are handled as the same dialog
                // slot.
                showDialogWithTag(dialogFragment, "permission_storage");
            } else {
                // You can directly ask for the permission.
                // The registered ActivityResultCallback gets the result of this request.
                permissionLauncher.launch(
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * A null uri means the picker returned nothing and shows a toast. Only a resolvable path to an
     * existing file is decoded into mPraiseImage as a local preview and passed to the presenter
     * for upload.
     */
    private void onImagePicked(Uri uri) {
        if (uri != null) {
            String path = UriUtils.getPath(this, uri);
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    mPraiseImage.setImageBitmap(bitmap);
                    presenter.uploadPraiseImage(file);
                }
            }
        } else {
            ToastUtils.show(this, R.string.praise_get_image_failed);
        }
    }

    private void onRationaleConfirm(BaseDialogFragment dialog, int which) {
        // You can directly ask for the permission.
        // The registered ActivityResultCallback gets the result of this request.
        permissionLauncher.launch(
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Runs from the dialog shown after a denial. When no rationale is due, the platform will no
     * longer prompt, so the user is sent to app settings. Otherwise the whole request flow
     * restarts.
     */
    private void onSettingsRationaleConfirm(BaseDialogFragment dialog, int which) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // User selected Never again
            showErrorResource(R.string.details_settings_permission_storage_tips);
            ActivityNavigator.openAppSettings(this);
        } else {
            // User denied the permission
            requestStoragePermission();
        }
    }

    /**
     * A denial shows a dialog whose allow button leads to onSettingsRationaleConfirm rather than
     * requesting again directly.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            // Permission is granted. Continue the action or workflow in your
            // app.
            imagePickerLauncher.launch(null);
        } else {
            // Explain to the user that the feature requires the storage permission
            // that the user has denied.
            BaseDialogFragment dialogFragment = BaseDialogFragment.createAlertBuilder(this, 0,
                    R.string.miss_permission_storage_tips, R.string.permission_allow,
                    (dialog, which) -> onSettingsRationaleConfirm(dialog, which), R.string.permission_denied, (dialog, which) -> {
                    }).build();
            showDialogWithTag(dialogFragment, "permission_storage");
        }
    }

    @Override
    public String getPageName() {
        // Returns the runtime class's simple name, so a subclass would report its own name.
        return getClass().getSimpleName();
    }
}
