/*
 * Lists the apps installed on the phone, leaving out system apps and this app. Tapping one
 * installs it into the sandbox through VirtualAppManager, using the APK path in its sourceDir.
 * apps and the adapter's labels are filled in the same loop and order, so a list position maps
 * straight to its ApplicationInfo. The outcome is shown only as a success or failure toast.
 */
package com.ixvirex.adocker.ui.main.setting.tracelessinstall;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.virtual.remote.InstallResult;

import app.splash.BaseActivity;
import app.virtual.manager.VirtualAppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Traceless install (a VIP feature): lists the apps on the phone and installs the chosen one into
 * the sandbox from its APK, so the clone runs there without traces on the phone.
 */
public class TracelessListAppActivity extends BaseActivity {
    /**
     * Filled once in onCreate, in step with labels. The click handler looks entries up by list
     * position.
     */
    private final List<ApplicationInfo> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traceless_list_app);
        TitleBar titleBar = findViewById(R.id.traceless_titlebar);
        titleBar.setTitleTextSize(18);
        titleBar.setLeftImageOnClickListener(v -> finish());
        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        // Flags of 0 request only the basic ApplicationInfo fields, which include flags,
        // packageName and sourceDir.
        for (ApplicationInfo ai : pm.getInstalledApplications(0)) {
            // Only the user's own apps, not system ones nor this app.
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !ai.packageName.equals(getPackageName())) {
                apps.add(ai);
                labels.add(ai.loadLabel(pm).toString());
            }
        }
        ListView listView = findViewById(R.id.lv_traceless_apps);
        listView.setEmptyView(findViewById(R.id.empty));
        // The adapter gets labels, not apps. Any filter added here must keep both lists in step.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> install(apps.get(position)));
    }

    private void install(ApplicationInfo ai) {
        InstallResult result = VirtualAppManager.get().installPackage(ai.sourceDir, 0, false);
        // Only result.success is read to choose the toast; no other part of InstallResult is used.
        showToastResource(result.success ? R.string.traceless_install_success : R.string.traceless_install_failed);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
