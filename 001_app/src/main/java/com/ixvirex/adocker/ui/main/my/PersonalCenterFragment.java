/*
 * Shows the user's account header (login state, membership status, device-binding flag and
 * phone-bound marker), a promo banner and two four-column grids of feature tiles, and sends each
 * tap to its screen. An injected presenter supplies the user and both tile lists, calling back
 * into showVipItems and showMenuItems. updateVipHeader picks a VipState, which applyVipState then
 * renders. Call order matters: views are bound and adapters created before the presenter attaches.
 * onStart refreshes the header and registers for bus events, and onStop unregisters and reports a
 * page event. Gated features go through checkAndOpen, which also starts a background server check
 * that can log the user out.
 */
package com.ixvirex.adocker.ui.main.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.event.Event;
import com.ixvirex.adocker.data.model.my.GlideImageLoader;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.ui.base.widgets.recycler.BaseAdapter;
import com.ixvirex.adocker.ui.main.my.moresetting.MoreSettingActivity;
import com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity;
import com.ixvirex.adocker.ui.main.setting.bindcode.BindInviteCodeDialogFragment;
import com.ixvirex.adocker.ui.main.setting.brandexperience.BrandExperienceActivity;
import com.ixvirex.adocker.ui.main.setting.cameradisguise.CameraDisguiseActivity;
import com.ixvirex.adocker.ui.main.setting.darkmode.DarkModeActivity;
import com.ixvirex.adocker.ui.main.setting.disguise.SeparationDisguiseActivity;
import com.ixvirex.adocker.ui.main.setting.location.LocationSettingActivity;
import com.ixvirex.adocker.ui.main.setting.lock.LockActivity;
import com.ixvirex.adocker.ui.main.setting.lock.confirmlock.ConfirmLockPatternActivity;
import com.ixvirex.adocker.ui.main.setting.lock.settinglock.ChooseLockPatternActivity;
import com.ixvirex.adocker.ui.main.setting.notification.NotificationManagerActivity;
import com.ixvirex.adocker.ui.main.setting.permission.PermissionCheckActivity;
import com.ixvirex.adocker.ui.main.setting.redpacket.RedPacketAcitivity;
import com.ixvirex.adocker.ui.main.setting.storage.StorageManagementActivity;
import com.ixvirex.adocker.ui.main.setting.tracelessinstall.TracelessListAppActivity;
import com.ixvirex.adocker.ui.main.setting.voice.VoiceActivity;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;
import com.ixvirex.adocker.ui.main.setting.whitelist.CleanWhiteListActivity;
import com.ixvirex.adocker.ui.main.welfare.praise.PraiseActivity;
import com.ixvirex.adocker.ui.main.welfare.share.ShareActivity;
import com.youth.banner.Banner;

import data.manager.UserSession.VipLevel;
import app.util.AppUtils;
import app.sdk.core.ui.common.lock.pattern.LockUtils;
import app.client.core.ui.util.fragment.BaseFragment;
import app.dialog.BaseDialogFragment;
import app.ui.personalcenter.PersonalCenterContract;
import app.ui.personalcenter.PersonalCenterPresenterImpl;
import app.ui.personalcenter.PersonalCenterPresenterImpl.SettingItem;
import app.ui.personalcenter.PersonalCenterPresenterImpl.ToggleSettingItem;
import app.data.network.api.ApiServiceImpl;
import app.upgrade.check.UpgradeManager;
import app.util2.CommonUtils;
import app.analytics.AnalyticsTracker;
import app.shared.core.util.common.DateFormatUtils;
import app.config.DeviceHelper;
import app.shared.core.util.common.EventBusHelper;
import app.shared.core.util.common.ActivityNavigator;
import app.shared.core.util.common.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the presenter's view contract, so the presenter drives this screen through
 * showVipItems, showMenuItems, updateVipHeader and showSecurityAlert.
 */
public class PersonalCenterFragment extends BaseFragment implements PersonalCenterContract.PersonalCenterView {
    public static final String TAG = "PersonalCenterFragment";
    @Inject
    public PersonalCenterPresenterImpl<PersonalCenterContract.PersonalCenterView> presenter;
    @BindView(R.id.preferential_info_banner)
    public Banner mBanner;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.recommendFunctionRecyclerView)
    public RecyclerView recommendFunctionRecyclerView;
    @BindView(R.id.im_red_dot)
    public ImageView mImRedDot;
    @BindView(R.id.im_feedback_red_dot)
    public ImageView mImFeedbackRedDot;
    /**
     * This row and mArrowNext both open the more-settings screen through OnClick.
     */
    @BindView(R.id.ll_more_setting)
    public LinearLayout mllMoreSetting;
    @BindView(R.id.im_arrow_next)
    public ImageView mArrowNext;
    @BindView(R.id.ll_bind_invite)
    public LinearLayout mTvBindInviteCode;
    @BindView(R.id.im_more_icon_setting)
    public ImageView mMoreIconSetting;
    @BindView(R.id.tv_vip_center_buyvip)
    public Button mBuyVip;
    @BindView(R.id.tv_has_binded)
    public TextView mTvBinded;
    @BindView(R.id.tv_user_name_login)
    public TextView mUserName;
    @BindView(R.id.im_start_login_cover)
    public ImageView mLoginCover;
    /**
     * Holds the membership description written by applyVipState. Tapping it while logged out opens
     * login.
     */
    @BindView(R.id.tv_vip_center_isvip)
    public TextView mVpiDescText;
    /**
     * applyVipState picks the image from isVipDevicesId and the visibility from
     * isShowBindingDeviceId. It is shown only while logged in.
     */
    @BindView(R.id.im_bind_device_flag)
    public ImageView mBindDeviceFlag;
    /**
     * Built lazily on the first showSecurityAlert and reused after that, so its message reflects
     * the user as it was at first build.
     */
    private BaseDialogFragment securityDialog;
    /**
     * Created in initRecyclerViews. showVipItems assumes it already exists.
     */
    private BaseAdapter vipAdapter;
    /**
     * Created in initRecyclerViews and filled through showMenuItems.
     */
    private RecommandFuncationAdapter recommendAdapter;
    /**
     * Written only through setFeedbackUnreadCount from the feedback SDK callback and read by
     * updateRedDots. While it stays 0, the feedback dot stays hidden.
     */
    private int feedbackUnreadCount = 0;

    /**
     * Routes by the tile's title string resource rather than its position, so the presenter can
     * reorder tiles without changing where they lead. A title with no case here is ignored. The
     * lock case passes true, so an existing lock asks for the pattern first.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int pos) {
        SettingItem item = (SettingItem) adapter.getItem(pos);
        switch (item.getTitleRes()) {
            case R.string.backup_and_recovery: {
                openBackupAndRecovery();
                break;
            }
            case R.string.clean: {
                openCleanWhiteList();
                break;
            }
            case R.string.dark_mode: {
                openDarkMode();
                break;
            }
            case R.string.lock: {
                AnalyticsTracker.trackLockClick();
                checkLockAndOpen(true);
                break;
            }
            case R.string.memory_management: {
                openStorageManagement();
                break;
            }
            case R.string.notification_manager: {
                openNotificationManager();
                break;
            }
            case R.string.permission_check: {
                openPermissionCheck();
                break;
            }
            case R.string.praise_polite:
                AnalyticsTracker.trackPraiseClick();
                ActivityNavigator.open(requireContext(), PraiseActivity.class);
                break;
        }
    }

    public PersonalCenterFragment() {
    }

    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    /**
     * Opens the invite-code dialog only for a logged-in user. Anyone else is sent to login
     * instead.
     */
    private void onBindInviteClick() {
        if (presenter.isLoggedIn()) {
            BindInviteCodeDialogFragment.showDialog(getFragmentManager());
        } else {
            openLogin();
        }
    }

    /**
     * Replaces the whole recommend grid. The presenter calls this, for example after loadMenuItems
     * from updateBindState.
     */
    @Override
    public void showMenuItems(List<ToggleSettingItem> items) {
        recommendAdapter.setNewData(items);
    }

    private void openBackupAndRecovery() {
        AnalyticsTracker.trackFunctionClick("BackupAndRecovery");
        ActivityNavigator.open(requireContext(), BackupAndRecoveryActivity.class);
    }

    private void openVoiceChange() {
        checkAndOpen(requireContext(), VoiceActivity.class, "personalCenterVoiceChange");
    }

    /**
     * Builds the description from the state's format string, then applies the images, button and
     * flag. The day, hour and minute states divide the field remainingMillis, which
     * updateVipHeader sets just before choosing those states. Integer division truncates: 3 days 5
     * h (277,200,000 ms) / 86,400,000 shows 3, and 90 minutes (5,400,000 ms) / 3,600,000 shows 1.
     */
    private void applyVipState(VipState vipState) {
        String vipDesc = null;
        switch (vipState) {
            case PERMANENT_VIP:
                vipDesc = getString(vipState.descId);
                break;
            case SUPREME_VIP:
                vipDesc = getString(vipState.descId);
                break;
            case REMAIN_ENOUGH_VIP:
                // Unlike the countdown states, this one shows the actual end date, formatted with
                // the pattern from resources.
                String dateTime = DateFormat.format(getString(R.string.vip_time_date_format), presenter.getUser().getVipEndTime()).toString();
                vipDesc = String.format(getResources().getString(vipState.descId), dateTime);
                break;
            case REMAIN_FEW_DAYS_VIP:
                vipDesc = String.format(getResources().getString(vipState.descId),
                        remainingMillis / (24 * 3600 * 1000));
                break;
            case REMAIN_FEW_HOURS_VIP:
                vipDesc = String.format(getResources().getString(vipState.descId),
                        remainingMillis / (3600 * 1000));
                break;
            case REMAIN_FEW_MINUTES_VIP:
                // 90 s remaining shows 1. updateVipHeader never picks this state at 60 s or below.
                vipDesc = String.format(getResources().getString(vipState.descId),
                        remainingMillis / (60 * 1000));
                break;
            case EXPIRE_VIP:
            case NO_VIP:
            case LOGIN_OUT:
                vipDesc = getString(vipState.descId);
                break;
        }
        // The head image and button text come straight from the enum constant.
        mLoginCover.setImageResource(vipState.headPicId);
        mBuyVip.setText(vipState.buyTextId);
        // The else branch re-enables the button and restores its tint. The same view can still be
        // disabled from an earlier SUPREME_VIP render when the user changes.
        if (vipState == VipState.SUPREME_VIP) {
            mBuyVip.setEnabled(false);
            mBuyVip.setTextColor(getResources().getColor(R.color.white));
            ViewCompat.setBackgroundTintList(mBuyVip, AppCompatResources.getColorStateList(requireContext(), R.color.buy_vip_btn_disable));
        } else {
            mBuyVip.setEnabled(true);
            ViewCompat.setBackgroundTintList(mBuyVip, AppCompatResources.getColorStateList(requireContext(), R.color.buy_vip_btn));
        }
        mVpiDescText.setTextColor(ContextCompat.getColor(requireContext(), vipState.descColorId));
        mVpiDescText.setText(vipDesc);
        // Both expressions check isLoggedIn first, so getUser is read only for a logged-in user.
        mBindDeviceFlag.setImageResource(presenter.isLoggedIn() && presenter.getUser().isVipDevicesId() ? R.mipmap.ic_success_banding : R.mipmap.ic_unbound);
        mBindDeviceFlag.setVisibility(presenter.isLoggedIn() && presenter.getUser().isShowBindingDeviceId() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the phone-bound marker only for a logged-in user with a bound phone. It then asks the
     * presenter to reload the menu tiles, which come back through showMenuItems.
     */
    private void updateBindState() {
        if (presenter.isLoggedIn() && presenter.getUser().isPhoneBound()) {
            mTvBinded.setVisibility(View.VISIBLE);
        } else {
            mTvBinded.setVisibility(View.GONE);
        }
        presenter.loadMenuItems();
    }

    /**
     * Posts phone, device id and token as JSON to the v2/check/vip path under the API base URL, as
     * a deferred background task. The three values are read on the calling thread before the task
     * starts. The response body goes into builder only on HTTP 200. Any other status, or an
     * exception (which is printed), leaves builder empty, so the follow-up step does nothing.
     */
    private void requestVipCheck() {
        final String url = ApiServiceImpl.getBaseUrl() + "v2/check/vip";
        final StringBuilder builder = new StringBuilder();
        final String phone = presenter.getUser().getPhoneNum();
        final String deviceId = DeviceHelper.getDeviceId();
        final String token = presenter.getUser().getToken();
        AppUtils.getDeferredManager().when(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                // Read and connect timeouts are 5000 ms each.
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-type", "application/json");
                conn.setRequestProperty("Connection", "keep-alive");
                // The body is assembled by string concatenation, with each value placed between
                // quotes.
                String post = "{\n" +
                        "    \"phone\":\"" + phone + "\",\n" +
                        "    \"device_id\":\"" + deviceId + "\",\n" +
                        "    \"token\":\"" + token + "\"\n" +
                        "}";
                OutputStream os = conn.getOutputStream();
                os.write(post.getBytes());
                os.flush();
                // Reads the stream in 1024-byte chunks until read returns -1. The bytes are then
                // decoded with the platform default charset.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    inputStream.close();
                    baos.close();
                    builder.append(new String(baos.toByteArray()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).then((Void result) -> {
            builder.toString().contains("202");
            if (builder.toString().contains("201")) {
                presenter.getDataManager().logout();
                openLogin();
            } else if (builder.toString().contains("203") && presenter.getUser().isPermanentVip()) {
                presenter.clearUser();
                showToastResource(R.string.device_id_changed_tip);
                openLogin();
            }
            builder.delete(0, builder.length());
        });
    }

    /**
     * Asks the feedback SDK for the unread count. On success it stores the count and refreshes
     * both dots. On error nothing changes, so the feedback dot keeps its previous state.
     */
    private void loadFeedbackUnreadCount() {
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int unreadCount) {
                setFeedbackUnreadCount(PersonalCenterFragment.this, unreadCount);
                updateRedDots();
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * The list has a single image, so position 0 is the only one onBannerClick can receive. Pages
     * change every 3000 ms. Autoplay is also started and stopped in onStart and onStop.
     */
    private void initBanner() {
        List<Integer> resList = new ArrayList<>();
        resList.add(R.mipmap.img_banner);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerStyle(1);
        mBanner.setImages(resList);
        mBanner.setBannerAnimation(com.youth.banner.Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
        mBanner.setOnBannerListener((pos) -> {
            onBannerClick(pos);
        });
    }

    /**
     * Both grids use four columns. This must run after ButterKnife binding, because it uses the
     * bound RecyclerViews, and before presenter.onAttach, so the presenter's item callbacks find
     * non-null adapters.
     */
    private void initRecyclerViews() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        vipAdapter = new VipCenterAdapter(R.layout.vip_center_item);
        mRecyclerView.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener((adapter, view, position) -> {
            onVipItemClick(adapter, view, position);
        });
        recommendFunctionRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recommendAdapter = new RecommandFuncationAdapter(R.layout.recommend_funcation_item);
        recommendFunctionRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            onRecommendItemClick(adapter, view, position);
        });
    }

    /**
     * Position 0, the only banner image, opens the share screen after logging the click. Any other
     * position does nothing.
     */
    private void onBannerClick(int pos) {
        switch (pos) {
            case 0: {
                AnalyticsTracker.trackShareClick();
                ActivityNavigator.open(requireContext(), ShareActivity.class);
                break;
            }
        }
    }

    /**
     * Routes by title resource like onRecommendItemClick. Every tile handled here goes through
     * checkAndOpen, so each is gated by the presenter and triggers the server VIP check.
     */
    private void onVipItemClick(BaseQuickAdapter adapter, View view, int pos) {
        SettingItem item = (SettingItem) adapter.getItem(pos);
        switch (item.getTitleRes()) {
            case R.string.brand_experience: {
                openBrandExperience();
                break;
            }
            case R.string.busy_in_disguise: {
                openSeparationDisguise();
                break;
            }
            case R.string.camera_disguise: {
                openCameraDisguise();
                break;
            }
            case R.string.traceless_install: {
                openTracelessInstall();
                break;
            }
            case R.string.red_envelope_assistant: {
                openRedPacket();
                break;
            }
            case R.string.time_travel: {
                openLocationSetting();
                break;
            }
            case R.string.real_time_voice_change: {
                openVoiceChange();
                break;
            }
        }
    }

    /**
     * A view reaches this method only if its id is in the annotation list. A listed id with no
     * case falls to default and does nothing.
     */
    @OnClick({2131297093, 2131296786, 2131297078, 2131297082, 2131297086, 2131296796, 2131297939, 2131297938,
            2131297937, 2131296787})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Header taps open login only while logged out. For a logged-in user they do nothing.
            case R.id.tv_vip_center_isvip:
            case R.id.tv_user_name_login:
            case R.id.im_start_login_cover:
                if (!presenter.isLoggedIn()) {
                    openLogin();
                }
                break;
            case R.id.ll_more_setting:
            case R.id.im_arrow_next:
                AnalyticsTracker.trackMoreSettingClick();
                openMoreSetting();
                break;
            case R.id.ll_bind_invite:
                onBindInviteClick();
                break;
            case R.id.ll_common_problems:
                openCommonProblems();
                break;
            case R.id.ll_feedback:
                openFeedback();
                break;
            case R.id.ll_praise_setting:
                AnalyticsTracker.trackPraiseClick();
                ActivityNavigator.open(requireContext(), PraiseActivity.class);
                break;
            case R.id.tv_vip_center_buyvip:
                // Supreme members are not sent to the VIP page. For them the button is also
                // disabled in applyVipState.
                if (presenter.getUser() == null || !presenter.getUser().isSupremeVip()) {
                    openVipPage("PersonalCenterBuyvip");
                }
                break;
            // The security alert appears only when the current device is not the user's VIP
            // device. The flag is visible only while logged in, so getUser is set here.
            case R.id.im_bind_device_flag:
                if (!presenter.getUser().isVipDevicesId()) {
                    showSecurityAlert();
                }
                break;
            default:
                break;
        }
    }

    public void openBrandExperience() {
        checkAndOpen(requireContext(), BrandExperienceActivity.class, "PersonalCenterBrandexperience");
    }

    public void openCameraDisguise() {
        checkAndOpen(requireContext(), CameraDisguiseActivity.class, "PersonalCameraDisguise");
    }

    /**
     * The location string tells presenter.checkFeatureAccess which entry point is asking. If
     * access is denied, nothing opens here. If it is granted, the server check starts in the
     * background and the screen opens immediately without waiting for it. A later "201" or "203"
     * reply can then still send the user to login.
     */
    public void checkAndOpen(Context context, Class activityClass, String location) {
        if (presenter.checkFeatureAccess(location)) {
            requestVipCheck();
            ActivityNavigator.open(context, activityClass);
        }
    }

    public void openCleanWhiteList() {
        ActivityNavigator.open(getActivity(), CleanWhiteListActivity.class);
    }

    /**
     * Opens the web screen for a result with request code 2.
     */
    public void openCommonProblems() {
        ActivityNavigator.openForResult(requireContext(), WebActivity.class, 2);
    }

    public void openDarkMode() {
        ActivityNavigator.open(requireContext(), DarkModeActivity.class);
    }

    /**
     * The user nickname is set to the phone number only when logged in. The back icon is set
     * before the feedback screen opens.
     */
    public void openFeedback() {
        FeedbackAPI.setBackIcon(R.mipmap.ic_back);
        if (presenter.isLoggedIn()) {
            FeedbackAPI.setUserNick(presenter.getUser().getPhoneNum());
        }
        FeedbackAPI.openFeedbackActivity();
    }

    /**
     * With a lock set, true opens pattern confirmation with the "dst_verify_pwd" value, and false
     * opens the lock screen directly. Without a lock, either argument leads to choosing a new
     * pattern. The only caller here passes true.
     */
    public void checkLockAndOpen(boolean isSetLock) {
        if (LockUtils.isLockEnabled()) {
            if (isSetLock) {
                startActivity(ConfirmLockPatternActivity.createIntent(requireContext(), "dst_verify_pwd"));
            } else {
                startActivity(LockActivity.createIntent(requireContext()));
            }
        } else {
            startActivity(ChooseLockPatternActivity.createIntent(requireContext()));
        }
    }

    public void openMoreSetting() {
        ActivityNavigator.open(requireContext(), MoreSettingActivity.class);
    }

    /**
     * Uses the activity's own start helper with the host activity rather than ActivityNavigator.
     */
    public void openNotificationManager() {
        NotificationManagerActivity.start(getActivity());
    }

    public void openPermissionCheck() {
        ActivityNavigator.open(getActivity(), PermissionCheckActivity.class);
    }

    public void openRedPacket() {
        checkAndOpen(requireContext(), RedPacketAcitivity.class, "PersonalCenterRedpacket");
    }

    public void openSeparationDisguise() {
        checkAndOpen(requireContext(), SeparationDisguiseActivity.class, "personalCenterDisguise");
    }

    public void openStorageManagement() {
        ActivityNavigator.open(getActivity(), StorageManagementActivity.class);
    }

    public void openLocationSetting() {
        checkAndOpen(requireContext(), LocationSettingActivity.class, "personalCenterTimetravel");
    }

    /**
     * Replaces the whole VIP grid. The presenter calls this with the gated feature tiles.
     */
    @Override
    public void showVipItems(List<SettingItem> items) {
        vipAdapter.setNewData(items);
    }

    public void openTracelessInstall() {
        checkAndOpen(requireContext(), TracelessListAppActivity.class, "PersonalTracelessInstall");
    }

    /**
     * The two dots are independent. The upgrade dot follows UpgradeManager, and the feedback dot
     * shows for any count above 0. It runs at creation, after a successful unread-count fetch, and
     * on a "new_version" event.
     */
    public void updateRedDots() {
        if (UpgradeManager.getInstance().hasNewVersion()) {
            mImRedDot.setVisibility(View.VISIBLE);
        } else {
            mImRedDot.setVisibility(View.GONE);
        }
        if (feedbackUnreadCount > 0) {
            mImFeedbackRedDot.setVisibility(View.VISIBLE);
        } else {
            mImFeedbackRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog has only a positive button that dismisses it. The negative button gets text 0 and
     * no listener. setCancelable(false) means back or an outside tap does not close it. The same
     * instance is shown under the "security_account" tag each time.
     */
    @Override
    public void showSecurityAlert() {
        if (securityDialog == null) {
            BaseDialogFragment.AlertDialogBuilder builder = new BaseDialogFragment.AlertDialogBuilder(requireContext());
            builder.setTitle(R.string.security_alert_title);
            builder.setMessage(CommonUtils.createPraiseSpan(R.string.security_alert_message, presenter.getUser()));
            builder.setPositiveButton(R.string.permanent_vip_known, (d, n) -> {
                d.dismiss();
            });
            builder.setNegativeButton(0, null);
            builder.setCancelable(false);
            securityDialog = builder.build();
        }
        showDialogWithTag(securityDialog, "security_account");
    }

    /**
     * Written only in updateVipHeader's timed-membership branch. applyVipState reads it for the
     * day, hour and minute states, so it must be set before those states are applied.
     */
    private long remainingMillis;

    /**
     * Logged-out users get LOGIN_OUT. Supreme and permanent levels map directly to their states.
     * Other paid levels are graded by time left. With 10 days left, remainDay is 10 > 7, giving
     * REMAIN_ENOUGH_VIP. With 7 days 23 h, remainDay is 7, giving REMAIN_FEW_DAYS_VIP. Exactly 24
     * h is not above one day, so it gives REMAIN_FEW_HOURS_VIP showing 24. 30 s or a past end time
     * gives EXPIRE_VIP.
     */
    @Override
    public void updateVipHeader() {
        if (presenter.isLoggedIn()) {
            User user = presenter.getUser();
            // For a welfare membership the toast is shown and the presenter is told to hide its
            // dialog before the header is drawn.
            if (presenter.isWelfareVip()) {
                ToastUtils.showToast(ADockerApp.getApp(), R.string.got_free_vip);
                presenter.hideWelfareDialog();
            }
            VipLevel level = presenter.getUser().getVipMode();
            if (level != VipLevel.NO_VIP) {
                if (level == VipLevel.SUPREME_VIP) {
                    applyVipState(VipState.SUPREME_VIP);
                } else if (level == VipLevel.PERMANENT_VIP) {
                    applyVipState(VipState.PERMANENT_VIP);
                } else {
                    long currentMills = System.currentTimeMillis();
                    // An end time at or before the start time counts as no membership, without
                    // computing any remaining time.
                    if (user.getVipEndTime() <= user.getVipStartTime()) {
                        applyVipState(VipState.NO_VIP);
                    } else {
                        remainingMillis = user.getVipEndTime() - currentMills;
                        if (remainingMillis > (24 * 3600 * 1000)) {
                            // The cast comes after the division, so a long value of many days
                            // still fits an int.
                            int remainDay = (int) (remainingMillis / (24 * 3600 * 1000));
                            if (remainDay > 7) {
                                applyVipState(VipState.REMAIN_ENOUGH_VIP);
                            } else {
                                applyVipState(VipState.REMAIN_FEW_DAYS_VIP);
                            }
                        } else if (remainingMillis > (3600 * 1000)) {
                            applyVipState(VipState.REMAIN_FEW_HOURS_VIP);
                        } else if (remainingMillis > (60 * 1000)) {
                            applyVipState(VipState.REMAIN_FEW_MINUTES_VIP);
                        } else {
                            applyVipState(VipState.EXPIRE_VIP);
                        }
                    }
                }
            } else {
                // A user below VIP level shows NO_VIP if never a member, otherwise EXPIRE_VIP.
                if (user.noVipForever()) {
                    applyVipState(VipState.NO_VIP);
                } else {
                    applyVipState(VipState.EXPIRE_VIP);
                }
            }
            String phoneNum = presenter.getUser().getPhoneNum();
            // The name line shows the phone number masked by DateFormatUtils.
            mUserName.setText(DateFormatUtils.maskPhoneNumber(phoneNum));
        } else {
            applyVipState(VipState.LOGIN_OUT);
            mUserName.setText(getResources().getString(R.string.please_login));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_center_layout;
    }

    /**
     * Order matters here. Views are bound on the view from super before anything uses them.
     * Injection comes before attachView because presenter is null until then. The adapters exist
     * before presenter.onAttach. Red dots are drawn once now and redrawn when the unread count
     * arrives.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setUnbinder(ButterKnife.bind(this, view));
        getComponent().injectPersonalCenter(this);
        presenter.attachView(this);
        initRecyclerViews();
        presenter.onAttach(getContext());
        initBanner();
        loadFeedbackUnreadCount();
        updateRedDots();
        return view;
    }

    /**
     * Detaches the presenter after the view is torn down, so it stops calling into this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A static setter that assigns the count and returns it. The anonymous feedback callback uses
     * it to write the field.
     */
    public static int setFeedbackUnreadCount(PersonalCenterFragment fragment, int cnt) {
        return fragment.feedbackUnreadCount = cnt;
    }

    /**
     * Events arrive only between registration in onStart and unregistration in onStop. Code 3
     * shows the message and marks the phone bound, both on screen and on the user object. Code 4
     * only shows the message. In both cases the event data is cast to String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        switch (event.getCode()) {
            case 3:
                // 绑定手机号成功
                mTvBinded.setVisibility(View.VISIBLE);
                ToastUtils.showMessage(requireContext(), (String) event.getData());
                presenter.getUser().setPhoneBound(true);
                break;
            case 4:
                ToastUtils.showMessage(requireContext(), (String) event.getData());
                break;
        }
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onViewReady(@Nullable View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the bound marker and reloads menu tiles each time the screen returns to the
        // foreground.
        updateBindState();
    }

    @Override
    public void onStart() {
        // The header is refreshed before registering. Because onUserChangedEvent is sticky,
        // registering also delivers the last posted User, which refreshes the header again.
        super.onStart();
        mBanner.startAutoPlay();
        updateVipHeader();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
        EventBusHelper.unregister(this);
        // Reports a "Mine" page event with value 0 each time the screen stops.
        presenter.reportEvent(new ReportEventRequest("Mine", 0));
    }

    /**
     * Only the exact string "new_version" refreshes the dots. Other strings and null are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewVersionEvent(String event) {
        if (event != null && event.equals("new_version")) {
            updateRedDots();
        }
    }

    /**
     * POSTING delivers on the thread that posted the event. The User argument is not read, because
     * both refreshes read the user from the presenter.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onUserChangedEvent(User user) {
        updateVipHeader();
        updateBindState();
    }

    /**
     * Keeps the link styling from ClickableSpan but turns off the underline. Subclasses supply
     * onClick.
     */
    public abstract static class NoUnderlineSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Each constant bundles a head image, a medal image, the buy-button text, a description string
     * and its color. The description for REMAIN_ENOUGH_VIP takes a formatted date, the day, hour
     * and minute states take a count, and the other states are used as they are.
     */
    public enum VipState {
        LOGIN_OUT(R.mipmap.img_default_user, R.mipmap.img_user_xunzhang_hui,
                R.string.buy_vip,
                R.string.no_login_suer,
                R.color.no_login_user),
        NO_VIP(R.mipmap.img_default_user, R.mipmap.img_user_xunzhang_hui,
                R.string.buy_vip,
                R.string.no_vip_service,
                R.color.text_annotation),
        EXPIRE_VIP(R.mipmap.img_default_user, R.mipmap.img_user_xunzhang_hui,
                R.string.renew_vip,
                R.string.already_expire_time,
                R.color.warning),
        PERMANENT_VIP(R.mipmap.img_yongjiu_user, R.mipmap.img_user_xunzhang_yongjiu,
                R.string.upgrade_vip,
                R.string.permanent_vip,
                R.color.text_annotation),
        SUPREME_VIP(R.mipmap.img_yongjiu_user, R.mipmap.img_user_xunzhang_yongjiu,
                R.string.renew_vip,
                R.string.supreme_vip,
                R.color.text_annotation),
        REMAIN_ENOUGH_VIP(R.mipmap.img_huiyuan_user, R.mipmap.img_user_xunzhang_zungui,
                R.string.renew_vip,
                R.string.expire_time,
                R.color.text_annotation),
        REMAIN_FEW_DAYS_VIP(R.mipmap.img_huiyuan_user, R.mipmap.img_user_xunzhang_zungui,
                R.string.renew_vip,
                R.string.expire_day,
                R.color.warning),
        REMAIN_FEW_HOURS_VIP(R.mipmap.img_huiyuan_user, R.mipmap.img_user_xunzhang_zungui,
                R.string.renew_vip,
                R.string.expire_hour,
                R.color.warning),
        REMAIN_FEW_MINUTES_VIP(R.mipmap.img_huiyuan_user, R.mipmap.img_user_xunzhang_zungui,
                R.string.renew_vip,
                R.string.expire_minutes,
                R.color.warning);
        public final int headPicId;
        public final int medalPicId;
        public final int buyTextId;
        public final int descId;
        public final int descColorId;

        VipState(int headPic, int medalPic, int buyText, int desc, int descColor) {
            headPicId = headPic;
            medalPicId = medalPic;
            buyTextId = buyText;
            descId = desc;
            descColorId = descColor;
        }
    }

    /**
     * An inner adapter for the VIP grid. The tv_tips marker is shown only for items whose type is
     * 1.
     */
    public class VipCenterAdapter extends BaseAdapter<SettingItem, BaseViewHolder> {

        public VipCenterAdapter(int res) {
            super(res);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, SettingItem item) {
            helper.setImageResource(R.id.im_function_icon, item.getIconRes());
            helper.setText(R.id.tv_function_name, item.getTitleRes());
            helper.getView(R.id.tv_tips).setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * An inner adapter for the recommend grid. Binding matches VipCenterAdapter, except that the
     * marker view is iv_tips.
     */
    public class RecommandFuncationAdapter extends BaseAdapter<ToggleSettingItem, BaseViewHolder> {

        public RecommandFuncationAdapter(int res) {
            super(res);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, ToggleSettingItem item) {
            helper.setImageResource(R.id.im_function_icon, item.getIconRes());
            helper.setText(R.id.tv_function_name, item.getTitleRes());
            helper.getView(R.id.iv_tips).setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        }

    }

}
