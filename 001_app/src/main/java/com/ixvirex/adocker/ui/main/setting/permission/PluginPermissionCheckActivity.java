/*
 * Reports whether the package named by AppPermissions.PLUGIN_PACKAGE is installed. A tap opens
 * that package's system details page. onResume checks again each time the page shows, so
 * installing the plugin and coming back updates the row. The tap checks installation again before
 * acting, because the details page is only useful for a package that exists.
 */
package com.ixvirex.adocker.ui.main.setting.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;

import app.shared.core.util.common.PermissionUtils;
import app.splash.BaseActivity;
import app.virtual.permission.AppPermissions;

/**
 * The 64-bit plugin's permissions: shows whether the plugin is installed and opens its system
 * page, where its permissions are granted.
 */
public class PluginPermissionCheckActivity extends BaseActivity {
    public SuperTextView pluginRow;

    public static Intent createIntent(Context context) {
        return new Intent(context, PluginPermissionCheckActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_permission_check);
        TitleBar titleBar = findViewById(R.id.plugin_permission_titlebar);
        titleBar.setTitleTextSize(18);
        titleBar.setLeftImageOnClickListener(v -> finish());
        pluginRow = findViewById(R.id.tv_plugin_permission);
        pluginRow.setItemClickListener(v -> openPluginSettings());
    }

    @Override
    public void onResume() {
        super.onResume();
        pluginRow.setRightText(getString(isPluginInstalled() ? R.string.installed : R.string.plugin_not_installed));
    }

    /**
     * The row text and the click path both use this one check, so the label and the tap always
     * agree.
     */
    private boolean isPluginInstalled() {
        return PermissionUtils.isInstalled(this, AppPermissions.PLUGIN_PACKAGE);
    }

    private void openPluginSettings() {
        if (!isPluginInstalled()) {
            // With no plugin installed the method shows a toast and returns without starting any
            // activity.
            showToastResource(R.string.plugin_not_installed);
            return;
        }
        // The URI is built from the plugin's package name, not this app's, so the details page
        // opened is the plugin's own.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", AppPermissions.PLUGIN_PACKAGE, null)));
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
