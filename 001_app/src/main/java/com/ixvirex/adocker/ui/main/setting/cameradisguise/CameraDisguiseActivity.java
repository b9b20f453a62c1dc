/*
 * Lists every installed clone with whether camera disguise is on for it, and opens CameraActivity
 * for the tapped clone, passing its package name and user id. The apps list and the adapter rows
 * are kept parallel, so one index names the same clone in both; the click handler relies on this.
 * Both are rebuilt in onResume, so a switch changed in CameraActivity is shown when the user comes
 * back.
 */
package com.ixvirex.adocker.ui.main.setting.cameradisguise;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.main.setting.cameradisguise.camera.CameraActivity;

import app.splash.BaseActivity;
import core.shared.app.virtual.client.manager.DisguiseManager;
import data.install.AppInstaller;

import java.util.ArrayList;
import java.util.List;

/**
 * The clones with their camera disguise state; a row opens that clone's camera disguise.
 */
public class CameraDisguiseActivity extends BaseActivity {
    /**
     * Backing data for the rows, in the same order as the adapter's strings. The click handler
     * looks up the clone by row position here.
     */
    private final List<VirtualAppInfo> apps = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_list);
        TitleBar titleBar = findViewById(R.id.feature_titlebar);
        titleBar.setTitleText(getString(R.string.camera_disguise));
        titleBar.setLeftImageOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.lv_feature);
        // The empty view shows while the adapter has no rows, that is, when no clones are
        // installed.
        listView.setEmptyView(findViewById(R.id.tv_feature_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("package_name", apps.get(position).getPackageName());
            intent.putExtra("user_id", apps.get(position).getUserId());
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared and refilled together on every resume, so their lengths and order
        // never drift apart.
        apps.clear();
        apps.addAll(AppInstaller.getInstalledApps(ADockerApp.getApp()));
        adapter.clear();
        for (VirtualAppInfo app : apps) {
            // For example, a clone with user id 1 and camera disguise on gives a feature_app_state
            // row with its name, 1 and the open_done string. With disguise off, the last part is
            // not_set.
            boolean on = DisguiseManager.get().isCameraDisguiseEnabled(app.getPackageName(), app.getUserId());
            adapter.add(getString(R.string.feature_app_state, app.getName(), app.getUserId(),
                    getString(on ? R.string.open_done : R.string.not_set)));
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
