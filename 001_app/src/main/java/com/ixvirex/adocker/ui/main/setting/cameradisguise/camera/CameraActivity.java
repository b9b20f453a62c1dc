/*
 * Shows one switch row for a clone's camera disguise; the clone is named by the package_name and
 * user_id extras. The switch is seeded from DisguiseManager on create. Each tap stores the new
 * value before updating the row, so the stored state and the switch stay in step. The presenter is
 * injected, attached in onCreate and detached in onDestroy; this screen calls none of its other
 * methods.
 */
package com.ixvirex.adocker.ui.main.setting.cameradisguise.camera;

import android.os.Bundle;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;
import com.ixvirex.adocker.ui.guide.cameradisguise.CameraDisguiseAccessGuideActivity;

import app.splash.BaseActivity;
import core.shared.app.virtual.client.manager.DisguiseManager;
import presenter.camera.inject.CameraContract;
import presenter.camera.inject.CameraPresenter;

import javax.inject.Inject;

/**
 * Camera disguise of one clone (extras package_name, user_id): a switch the engine reads; switching
 * it on shows the guide once.
 */
public class CameraActivity extends BaseActivity implements CameraContract.CameraView {
    @Inject
    public CameraPresenter<CameraContract.CameraView> presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Injection must come first; until it runs, presenter is null and attachView would fail.
        getComponent().injectCamera(this);
        presenter.attachView(this);
        presenter.onAttach(this);
        String packageName = getIntent().getStringExtra("package_name");
        int userId = getIntent().getIntExtra("user_id", 0);
        TitleBar titleBar = findViewById(R.id.camera_titlebar);
        titleBar.setLeftImageOnClickListener(v -> finish());
        SuperTextView row = findViewById(R.id.stv_camera_disguise_switch);
        row.setSwitchIsChecked(DisguiseManager.get().isCameraDisguiseEnabled(packageName, userId));
        row.setOnItemClickListener(v -> {
            // The new state is the inverse of what the row shows. For example, tapping an
            // unchecked row gives on = true: it is stored, the row is checked and the guide opens.
            // Tapping a checked row stores false and opens nothing.
            boolean on = !v.getSwitchIsChecked();
            DisguiseManager.get().setCameraDisguiseEnabled(packageName, userId, on);
            v.setSwitchIsChecked(on);
            if (on) {
                startActivity(CameraDisguiseAccessGuideActivity.createIntent(this));
            }
        });
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }
}
