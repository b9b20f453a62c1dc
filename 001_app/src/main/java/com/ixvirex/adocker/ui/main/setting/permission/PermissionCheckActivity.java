/*
 * Shows whether this app may draw over other apps and post notifications, as allow or denied text
 * on two rows. The rows are found in onCreate, which must run before onResume reads them. onResume
 * reads both states again each time the page shows. The overlay row opens the per-app overlay
 * screen on API 23 and above, and the general app settings page below that. The notification row
 * always goes to the app settings page through ActivityNavigator.
 */
package com.ixvirex.adocker.ui.main.setting.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;

import app.shared.core.util.common.ActivityNavigator;
import app.splash.BaseActivity;

/**
 * Shows whether the app may draw over other apps and post notifications; a row opens the system
 * page where that is granted.
 */
public class PermissionCheckActivity extends BaseActivity {
    /**
     * Assigned in onCreate and read in onResume, so neither may be null by the time the page
     * resumes.
     */
    public SuperTextView overlayRow;
    public SuperTextView notificationRow;

    public static Intent createIntent(Context context) {
        return new Intent(context, PermissionCheckActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_check);
        TitleBar titleBar = findViewById(R.id.permission_titlebar);
        titleBar.setTitleTextSize(18);
        titleBar.setLeftImageOnClickListener(v -> finish());
        overlayRow = findViewById(R.id.tv_permission_overlay);
        notificationRow = findViewById(R.id.tv_permission_notification);
        overlayRow.setItemClickListener(v -> openOverlaySettings());
        notificationRow.setItemClickListener(v -> ActivityNavigator.openAppSettings(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may come back from a settings page, so the states are read again each time.
        boolean overlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
        overlayRow.setRightText(getString(overlay ? R.string.permission_allow : R.string.permission_denied));
        notificationRow.setRightText(getString(NotificationManagerCompat.from(this).areNotificationsEnabled()
                ? R.string.permission_allow : R.string.permission_denied));
    }

    private void openOverlaySettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The "package:" URI points the overlay screen at this app's own entry rather than the
            // full list of apps.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
        } else {
            ActivityNavigator.openAppSettings(this);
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
