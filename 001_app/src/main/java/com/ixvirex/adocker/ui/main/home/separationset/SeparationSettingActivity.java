/*
 * Shows and edits the per-app settings of one virtual app, identified by a user id and package
 * name, as the view half of a presenter contract. The presenter loads data in onStart and pushes
 * results back through the callback methods, which cache them in fields and redraw the setting
 * rows. Row clicks either toggle a switch through the presenter or open another screen, and
 * onActivityResult routes each screen's result by request code. Several paid features also fire a
 * background VIP check that posts to the API and may log the user out, depending on the reply
 * text.
 */
package com.ixvirex.adocker.ui.main.home.separationset;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.data.model.brand.BrandItem;
import com.ixvirex.adocker.data.model.location.LocationData;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;
import com.ixvirex.adocker.ui.main.setting.backup.settings.BackupDialogFragment;
import com.ixvirex.adocker.ui.main.setting.brandexperience.brand.BrandActivity;
import com.ixvirex.adocker.ui.main.setting.cameradisguise.camera.CameraActivity;
import com.ixvirex.adocker.ui.main.setting.disguise.settings.DisguiseDialogFragment;
import com.ixvirex.adocker.ui.main.setting.location.marker.LocationMarkerActivity;
import com.ixvirex.adocker.ui.main.setting.lock.confirmlock.ConfirmLockPatternActivity;
import com.ixvirex.adocker.ui.main.setting.lock.settinglock.ChooseLockPatternActivity;
import com.ixvirex.adocker.virtual.remote.VBuildInfo;

import app.util.AppUtils;
import app.data.network.api.ApiServiceImpl;
import app.splash.BaseActivity;
import data.entity.AppInfoEntity;
import lib.core.app.ui.main.home.separation.SeparationSettingContract;
import lib.core.app.ui.main.home.separation.SeparationSettingPresenter;
import lib.core.app.ui.main.setting.brand.BrandSwitcher;
import app.util2.BrandUtils;
import app.config.DeviceHelper;
import core.shared.app.virtual.client.manager.DisguiseManager;
import lib.core.app.virtual.client.manager.AppSettingsManager;
import app.shared.core.util.common.BitmapUtils;
import app.core.shared.ui.feature.setting.backup.dialog.BackupDialogs;
import app.analytics.AnalyticsTracker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

public class SeparationSettingActivity extends BaseActivity implements SeparationSettingContract.SettingView,
        DisguiseDialogFragment.OnDisguiseSelectedListener {

    /**
     * Request codes for onActivityResult; each must stay distinct so a returning screen's result
     * reaches the right case.
     */
    private static final int REQUEST_LOCATION = 0x01;
    private static final int REQUEST_BRAND = 0x02;
    public static final int REQUEST_CONFIRM_LOCK = 0x03;
    public static final int REQUEST_CHOOSE_PATTERN = 0x05;

    /**
     * These keys are used both for the launch intent and for the saved-state bundle, so
     * restoreState can read either source with the same names.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_PACKAGE_NAME = "extra_package_name";
    private static final String EXTRA_NOTIFICATION = "extra_notification";
    private static final String EXTRA_BRAND = "extra_brand";
    private static final String EXTRA_LOCATION = "extra_location";

    private final String TAG = SeparationSettingActivity.class.getSimpleName();
    @BindView(R.id.separate_setting_titlebar)
    public TitleBar mTitlebar;
    @BindView(R.id.iv_separation_setting_icon)
    public ImageView mSettingAppIcon;
    @BindView(R.id.tv_separation_setting_name)
    public TextView mAppName;
    @BindView(R.id.stv_double_lock)
    public SuperTextView mTvDoubleLock;
    @BindView(R.id.stv_notification_manager)
    public SuperTextView mTvNotificationManager;
    @BindView(R.id.stv_brand_experience)
    public SuperTextView mTvBrandExperience;
    @BindView(R.id.stv_time_travel)
    public SuperTextView mTvTimeTravel;
    @BindView(R.id.stv_busy_in_disguise)
    public SuperTextView mTvBusyInDisguise;
    @BindView(R.id.stv_data_backup_and_recovery)
    public SuperTextView mTvDataBackupAndRecovery;
    @Inject
    public SeparationSettingPresenter<SeparationSettingContract.SettingView> presenter;
    /**
     * A value of -1 means no user id was supplied by the intent or the saved state.
     */
    private int userId = -1;
    private String packageName;
    private boolean notificationEnabled = true;
    private VBuildInfo buildInfo;
    private LocationData locationData;
    private VirtualAppInfo appInfo;

    @BindView(R.id.stv_camera_disguise)
    public SuperTextView mTvCameraDisguise;

    /**
     * Filled by requestVipStatus on a background thread and read and emptied by handleVipResult,
     * so each check starts from an empty buffer.
     */
    private final StringBuilder response = new StringBuilder();

    /**
     * The VIP check runs asynchronously and does not block the navigation below. The camera screen
     * receives its extras under the keys "package_name" and "user_id", not under this activity's
     * EXTRA_ keys.
     */
    private void startCameraDisguise() {
        presenter.onEvent("SeparationSettingCameraDisguise");
        checkVipStatus();
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("package_name", packageName);
        intent.putExtra("user_id", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showDisguiseDialog() {
        presenter.onEvent("SeparationSettingDisguise");
        checkVipStatus();
        DisguiseDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Passes the currently cached location, which may be null before the presenter has loaded one.
     * On return, REQUEST_LOCATION makes the presenter reload it.
     */
    private void startTimeTravel() {
        presenter.onEvent("SeparationSettingSimeTravel");
        checkVipStatus();
        LocationMarkerActivity.startForResult(this, locationData, REQUEST_LOCATION);
    }

    @Override
    public void initLayout() {

    }

    /**
     * Entry point for other screens; only the user id and package name are passed, and everything
     * else is loaded by the presenter in onStart.
     */
    public static void start(Context context, int userId, String packageName) {
        Intent intent = new Intent(context, SeparationSettingActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before attachView because the presenter field is filled by the
        // component. initViews runs before bindClickListeners so that the ids from the intent or
        // saved state are in place first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_separation_setting);
        setUnbinder(ButterKnife.bind(this));
        getComponent().injectSeparationSetting(this);

        presenter.attachView(this);
        presenter.onAttach(this);
        ButterKnife.bind(this);

        initViews(savedInstanceState);
        bindClickListeners();
    }

    /**
     * Called only after a lock screen returns RESULT_OK; it updates the switch and stores the new
     * double-lock flag for this package and user.
     */
    private void updateDoubleLock(boolean enable) {
        setDoubleLockChecked(enable);

        AppSettingsManager.get().setDoubleLock(packageName, userId, enable);
    }

    /**
     * When brand disguise is enabled, the row shows the matched brand and model joined by a space,
     * for example a brand "Acme" and name "X1" give "Acme X1".
     */
    private void showBrandExperience(VBuildInfo buildInfo) {
        if (!buildInfo.isEnabled()) {
            mTvBrandExperience.setRightText(getString(R.string.not_set));
        } else {
            BrandItem brand = BrandUtils.getInstance().findBrandForBuild(buildInfo);
            mTvBrandExperience.setRightText(String.format("%s %s", brand.getBrand(), brand.getName()));
        }
    }

    /**
     * Runs on every onResume, so the row reflects changes made in CameraActivity when the user
     * comes back. The "new" badge is shown while the data manager reports that camera disguise has
     * not been shown yet.
     */
    private void refreshCameraDisguise() {
        boolean isOpen = DisguiseManager.get().isCameraDisguiseEnabled(packageName, userId);
        mTvCameraDisguise.setRightText(getString(isOpen ? R.string.open_done : R.string.not_set));
        Drawable drawable = presenter.getDataManager().isFirstShowCameraDisguise() ?
                getResources().getDrawable(R.mipmap.icon_new) : null;
        mTvCameraDisguise.setBadgeIcon(drawable);
    }

    /**
     * A non-empty disguise name and a non-null disguise icon each take priority over the real
     * label and icon, and they are chosen independently. The same name and icon fill both the
     * header and the busy-in-disguise row.
     */
    private void showAppInfo(VirtualAppInfo info) {
        String name;
        if (TextUtils.isEmpty(info.getDisguiseName())) {
            name = info.getLabel();
        } else {
            name = info.getDisguiseName();
        }

        Drawable icon;
        if (info.getDisguiseIcon() == null) {
            icon = info.getIcon();
        } else {
            icon = info.getDisguiseIcon();
        }

        mAppName.setText(name);
        mSettingAppIcon.setImageBitmap(BitmapUtils.drawableToBitmap(icon));
        mTvBusyInDisguise.setRightIcon(icon);
        mTvBusyInDisguise.setRightText(name);
    }

    private void showLocation(LocationData data) {
        // A null location or a mode of 0 is shown as not set; any other mode shows the stored
        // address, or a placeholder text when the address is empty.
        if (data == null || data.mode == 0) {
            mTvTimeTravel.setRightText(getString(R.string.not_set));
            mTvTimeTravel.setRightIcon(null);
        } else {
            String address = TextUtils.isEmpty(data.location.address)
                    ? getString(R.string.location_address_unknown) : data.location.address;
            mTvTimeTravel.setRightText(address);
        }
    }

    // Queries the VIP status in the background, then handles the server's reply
    private void checkVipStatus() {
        // The phone number, device id and token are read on the calling thread before the work
        // moves to the background. requestVipStatus runs inside the when-block, and
        // handleVipResult runs only after it finishes; the Void result carries nothing, because
        // the reply is passed through the response field.
        String wechat = presenter.getUserInfo().getPhoneNum();
        String deviceId = DeviceHelper.getDeviceId();
        String token = presenter.getUserInfo().getToken();
        AppUtils.getDeferredManager().when(() -> {
            requestVipStatus(wechat, deviceId, token);
        }).then(result -> {
            handleVipResult(wechat, deviceId, token, result);
        });
    }

    /**
     * The saved-state bundle is read after the intent, so after a recreation its values win. For
     * example, an intent with user id 3 and a bundle with user id 5 leaves userId at 5, and a
     * missing key falls back to -1.
     */
    private void restoreState(@Nullable Intent intent, @Nullable Bundle savedInstanceState) {
        if (intent != null) {
            userId = intent.getIntExtra(EXTRA_USER_ID, -1);
            packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        }
        if (savedInstanceState != null) {
            userId = savedInstanceState.getInt(EXTRA_USER_ID, -1);
            packageName = savedInstanceState.getString(EXTRA_PACKAGE_NAME);
            notificationEnabled = savedInstanceState.getBoolean(EXTRA_NOTIFICATION, true);
            buildInfo = savedInstanceState.getParcelable(EXTRA_BRAND);
            locationData = savedInstanceState.getParcelable(EXTRA_LOCATION);
        }
    }

    private void bindClickListeners() {
        mTvDoubleLock.setOnItemClickListener(this::onDoubleLockClick);
        mTvNotificationManager.setOnItemClickListener(this::onNotificationClick);
        mTvBrandExperience.setOnItemClickListener(this::onBrandExperienceClick);
        // The time-travel and camera-disguise rows are hidden entirely when DeviceHelper reports
        // the feature as unsupported, so their click listeners cannot fire.
        mTvTimeTravel.setVisibility(DeviceHelper.isTimeTravelSupported() ? View.VISIBLE : View.GONE);
        mTvTimeTravel.setOnItemClickListener(this::onTimeTravelClick);
        mTvBusyInDisguise.setOnItemClickListener(this::onBusyInDisguiseClick);
        mTvDataBackupAndRecovery.setOnItemClickListener(this::onBackupClick);
        mTvCameraDisguise.setVisibility(DeviceHelper.isCameraDisguiseSupported() ? View.VISIBLE : View.GONE);
        mTvCameraDisguise.setOnItemClickListener(this::onCameraDisguiseClick);
    }

    private void initViews(@Nullable Bundle savedInstanceState) {
        mTitlebar.setTitleTextSize(16);
        mTitlebar.setLeftImageOnClickListener(this::onBackClick);
        restoreState(getIntent(), savedInstanceState);
        // Depends on packageName, which restoreState has just set.
        mTvDataBackupAndRecovery.setVisibility(BackupDialogs.isBackupSupported(packageName)
                ? View.VISIBLE : View.GONE);
    }

    private void requestVipStatus(String wechat, String deviceId, String token) {
        try {
            // Sends a JSON POST with 5-second connect and read timeouts. Only a 200 reply's body
            // is added to response; any other status, or any exception, leaves the buffer empty,
            // and the handler then does nothing.
            String urlstr = ApiServiceImpl.getBaseUrl() + "v2/check/vip";
            URL url = new URL(urlstr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-type", "application/json");
            connection.setRequestProperty("Connection", "keep-alive"); // 维持长连接
            String params = "{\n" +
                    "    \"phone\":\"" + wechat + "\",\n" +
                    "    \"device_id\":\"" + deviceId + "\",\n" +
                    "    \"token\":\"" + token + "\"\n" +
                    "}";
            OutputStream os = connection.getOutputStream();
            os.write(params.getBytes());
            os.flush();
            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len;
                while ((len = is.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                is.close();
                bos.close();
                response.append(new String(bos.toByteArray()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The codes are matched as substrings anywhere in the raw reply, not as a parsed field. A
     * reply containing "201" logs out through the data manager and shows the no-VIP tip. A reply
     * containing "203" logs out only when the user is a permanent VIP. Because the "201" check
     * comes first, a reply containing both codes takes that branch.
     */
    private void handleVipResult(String wechat, String deviceId, String token, Void result) {
        if (response.toString().contains("202")) {
        }
        if (response.toString().contains("201")) {
            presenter.getDataManager().logout();
            showVipTips(VipState.NO_VIP, getPageName());
        } else if (response.toString().contains("203")) {
            if (presenter.getUserInfo().isPermanentVip()) {
                presenter.logout();
                showErrorResource(R.string.device_id_changed_tip);
                showVipTips(VipState.NO_VIP, getPageName());
            }
        }
        response.delete(0, response.length());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The backup badge is recomputed on each resume, so it clears once the presenter stops
        // reporting the backup as new.
        Drawable redPoint = presenter.isBackupNew() ?
                getResources().getDrawable(R.mipmap.icon_new) : null;
        mTvDataBackupAndRecovery.setBadgeIcon(redPoint);
        refreshCameraDisguise();
    }

    private void onDoubleLockClick(SuperTextView v) {
        // The switch is not flipped here. The presenter decides what happens next and may open a
        // lock screen through startConfirmLock or startChoosePattern, and the switch changes only
        // through setDoubleLockChecked.
        boolean isLockOn = !v.getSwitchIsChecked();
        presenter.switchDoubleLock(isLockOn);
    }

    private void onNotificationClick(SuperTextView v) {
        // Unlike double lock, the notification switch is flipped at once and then reported to the
        // presenter.
        boolean isOn = !v.getSwitchIsChecked();
        v.setSwitchIsChecked(isOn);
        presenter.switchNotification(isOn);
    }

    private void onBrandExperienceClick(SuperTextView v) {
        AnalyticsTracker.trackBrandExperience();
        startBrandExperience();
    }

    private void onTimeTravelClick(SuperTextView v) {
        AnalyticsTracker.trackTimeTravel();
        startTimeTravel();
    }

    private void onBusyInDisguiseClick(SuperTextView v) {
        AnalyticsTracker.trackBusyInDisguise();
        showDisguiseDialog();
    }

    private void onBackupClick(SuperTextView v) {
        // Passes whatever appInfo the presenter last delivered through onAppInfoLoaded.
        BackupDialogFragment.show(getSupportFragmentManager(), appInfo);
    }

    private void onCameraDisguiseClick(SuperTextView v) {
        AnalyticsTracker.trackCameraDisguise();
        startCameraDisguise();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void startBrandExperience() {
        presenter.onEvent("SeparationSettingBrandexperience");
        checkVipStatus();
        Intent intent = new Intent(this, BrandActivity.class);
        intent.putExtra("package_name", packageName);
        intent.putExtra("user_id", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQUEST_BRAND);
    }

    @Override
    public void onBrandInfoLoaded(VBuildInfo buildInfo) {
        this.buildInfo = buildInfo;
        showBrandExperience(buildInfo);
    }

    @Override
    public void setDoubleLockChecked(boolean enabled) {
        mTvDoubleLock.setSwitchIsChecked(enabled);
    }

    @Override
    public void onLocationLoaded(LocationData locationData) {
        this.locationData = locationData;
        showLocation(locationData);
    }

    @Override
    public void startConfirmLock() {
        Intent intent = ConfirmLockPatternActivity.createIntent(this, "dst_separation_verify_pwd");
        startActivityForResult(intent, REQUEST_CONFIRM_LOCK);
    }

    @Override
    public void onAppInfoLoaded(VirtualAppInfo appInfo) {
        this.appInfo = appInfo;
        showAppInfo(appInfo);
    }

    @Override
    public VirtualAppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOCATION:
                presenter.loadLocation();
                break;
            case REQUEST_BRAND:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            BrandItem brandItem = bundle.getParcelable("branditem");
                            boolean isChange = BrandSwitcher.switchBrand(this, userId, packageName, brandItem);
                            if (isChange) {
                                presenter.loadBrandInfo();
                            }
                            return;
                        }
                    }
                    presenter.loadBrandInfo();
                }
                break;
            // A confirmed pattern turns double lock off, and a newly chosen pattern turns it on. A
            // cancelled screen leaves the switch as it was.
            case REQUEST_CONFIRM_LOCK:
                if (resultCode == RESULT_OK) {
                    updateDoubleLock(false);
                }
                break;
            case REQUEST_CHOOSE_PATTERN:
                if (resultCode == RESULT_OK) {
                    updateDoubleLock(true);
                }
                break;
        }
    }

    @Override
    public void onDisguiseSelected(AppInfoEntity appInfo) {
        this.appInfo.setDisguiseName(appInfo.getLabel());
        this.appInfo.setDisguiseIcon(appInfo.getIcon());
        this.appInfo.setDisguiseIndex(appInfo.getSortIndex());

        showAppInfo(this.appInfo);
    }

    @Override
    public void startChoosePattern() {
        Intent intent = ChooseLockPatternActivity.createIntent(this, "dst_separation_set_patter");
        startActivityForResult(intent, REQUEST_CHOOSE_PATTERN);
    }

    @Override
    public void setNotificationChecked(boolean enabled) {
        this.notificationEnabled = enabled;
        mTvNotificationManager.setSwitchIsChecked(enabled);
    }

    @Override
    public void onStart() {
        // Reloads each time the screen becomes visible, using the ids restored in onCreate, so
        // changes made on other screens show up on return.
        super.onStart();
        presenter.loadData(userId, packageName);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that restoreState reads back, so the fields survive process death
        // or a configuration change.
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_USER_ID, userId);
        outState.putString(EXTRA_PACKAGE_NAME, packageName);
        outState.putBoolean(EXTRA_NOTIFICATION, notificationEnabled);
        outState.putParcelable(EXTRA_BRAND, buildInfo);
        outState.putParcelable(EXTRA_LOCATION, locationData);
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter so that it stops calling back into the destroyed activity.
        super.onDestroy();
        presenter.onDetach();
    }
}
