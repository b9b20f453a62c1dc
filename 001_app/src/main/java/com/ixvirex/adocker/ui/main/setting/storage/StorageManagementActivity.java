/*
 * Measures each cloned app's sandbox directory, found through AppPaths, once for every user id of
 * that clone. Each package and user pair gets one list row, and the sizes are summed into a total.
 * Three lists run in parallel: packages, userIds and the adapter's rows are appended in the same
 * order. That way a clicked position picks out the same clone in each, and the click opens
 * AppStorageInfoActivity for it. onResume rebuilds all three from empty each time.
 */
package com.ixvirex.adocker.ui.main.setting.storage;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.main.setting.storage.details.AppStorageInfoActivity;
import com.ixvirex.adocker.virtual.remote.InstalledAppInfo;

import app.shared.core.util.common.FileSizeUtils;
import app.splash.BaseActivity;
import app.virtual.manager.VirtualAppManager;
import app.virtual.space.AppPaths;

import java.util.ArrayList;
import java.util.List;

/**
 * Memory management: the storage each cloned app's data takes in the sandbox, and their total. A
 * row opens that clone's storage page.
 */
public class StorageManagementActivity extends BaseActivity {
    /**
     * Index i here, in userIds and in the adapter's rows describes the same clone. The three must
     * be cleared and appended together.
     */
    private final List<String> packages = new ArrayList<>();
    private final List<Integer> userIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView totalText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_management);
        TitleBar titleBar = findViewById(R.id.storage_titlebar);
        titleBar.setTitleTextSize(18);
        titleBar.setLeftImageOnClickListener(v -> finish());
        totalText = findViewById(R.id.tv_storage_total);
        ListView listView = findViewById(R.id.lv_storage_apps);
        listView.setEmptyView(findViewById(R.id.empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // The position comes from the adapter's rows. If a row were added to one list without the
        // others, every later tap would open the wrong clone's page.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                AppStorageInfoActivity.createIntent(this, packages.get(position), userIds.get(position))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again each time, since the storage page may have cleared a clone's data.
        packages.clear();
        userIds.clear();
        adapter.clear();
        // A long accumulator, because the sum of many directory sizes can pass the int range. For
        // example, one package with user ids 0 and 1 sized 10 and 20 adds two rows and leaves
        // total at 30.
        long total = 0L;
        for (InstalledAppInfo info : VirtualAppManager.get().getInstalledApps(0)) {
            // A package cloned under several user ids gives one row per id. Each row has its own
            // directory and size.
            for (int userId : info.getUserIds()) {
                long size = FileSizeUtils.getSize(AppPaths.getAppDir(userId, info.packageName));
                total += size;
                packages.add(info.packageName);
                userIds.add(userId);
                adapter.add(getString(R.string.storage_app_item, appLabel(info, userId), userId,
                        FileSizeUtils.FileSizeFormatter.format(size)));
            }
        }
        totalText.setText(getString(R.string.storage_total, FileSizeUtils.FileSizeFormatter.format(total)));
    }

    /**
     * Falls back to the package name when there is no ApplicationInfo for this user id, so every
     * row still gets a label.
     */
    private CharSequence appLabel(InstalledAppInfo info, int userId) {
        ApplicationInfo ai = info.getApplicationInfo(userId);
        return ai != null ? ai.loadLabel(getPackageManager()) : info.packageName;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
