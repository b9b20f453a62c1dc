/*
 * Shows the size of one clone's sandbox directory, chosen by the package name and user id carried
 * in the intent, and lets the user empty it. createIntent builds that intent with the extra keys
 * below. onCreate resolves appDir once; showSize and clearData both read it. showSize runs again
 * after a clear, so the text shows the new size.
 */
package com.ixvirex.adocker.ui.main.setting.storage.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

import app.shared.core.util.common.FileSizeUtils;
import app.splash.BaseActivity;
import app.virtual.space.AppPaths;

import java.io.File;

/**
 * The storage one clone's data takes, with a button that clears that data after a confirmation.
 */
public class AppStorageInfoActivity extends BaseActivity {
    /**
     * Written by createIntent and read back in onCreate. Both sides must use these same keys.
     */
    public static final String EXTRA_PACKAGE = "package_name";
    public static final String EXTRA_USER_ID = "user_id";
    private File appDir;
    private TextView sizeText;

    public static Intent createIntent(Context context, String packageName, int userId) {
        return new Intent(context, AppStorageInfoActivity.class)
                .putExtra(EXTRA_PACKAGE, packageName)
                .putExtra(EXTRA_USER_ID, userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_storage_info);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        // A missing user id extra falls back to 0.
        int userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        appDir = AppPaths.getAppDir(userId, packageName);
        TitleBar titleBar = findViewById(R.id.app_storage_titlebar);
        titleBar.setTitleTextSize(18);
        titleBar.setTitleText(packageName);
        titleBar.setLeftImageOnClickListener(v -> finish());
        sizeText = findViewById(R.id.tv_app_storage_size);
        // Data is cleared only from the dialog's positive button. The negative button has no
        // listener and just dismisses the dialog.
        findViewById(R.id.btn_clear_app_data).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.clear_app_data_tips)
                .setPositiveButton(R.string.clear_app_data, (d, w) -> clearData())
                .setNegativeButton(R.string.cancel, null)
                .show());
        showSize();
    }

    /**
     * Deletes each entry inside appDir but leaves appDir itself in place. listFiles returns null
     * when the directory is missing or not a directory; the loop is then skipped, and the size is
     * still shown again.
     */
    private void clearData() {
        File[] children = appDir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileSizeUtils.deleteFile(child);
            }
        }
        showSize();
        showToastResource(R.string.clear_app_data_done);
    }

    private void showSize() {
        sizeText.setText(getString(R.string.app_storage_size, FileSizeUtils.FileSizeFormatter.format(FileSizeUtils.getSize(appDir))));
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
