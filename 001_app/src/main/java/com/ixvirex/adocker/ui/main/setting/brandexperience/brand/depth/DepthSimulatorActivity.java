/*
 * Reads one clone's build identity from VirtualAppManager, using the package_name and user_id
 * intent extras, and lists its brand and name. A third row opens CommonDeviceParamActivity, so the
 * clone's values can be compared with the real device's. Data flows one way, from extras through
 * getBuildInfo into three adapter rows. Nothing is reloaded on resume.
 */
package com.ixvirex.adocker.ui.main.setting.brandexperience.brand.depth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.virtual.remote.VBuildInfo;

import app.splash.BaseActivity;
import app.virtual.manager.VirtualAppManager;

/**
 * What one clone (extras package_name, user_id) is shown of the device: the model it poses as, and
 * a row to the device's common parameters.
 */
public class DepthSimulatorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_list);
        TitleBar titleBar = findViewById(R.id.feature_titlebar);
        titleBar.setTitleText(getString(R.string.brand_depth_simulator));
        titleBar.setLeftImageOnClickListener(v -> finish());
        // When the user_id extra is missing, getIntExtra falls back to 0.
        VBuildInfo info = VirtualAppManager.get().getBuildInfo(getIntent().getStringExtra("package_name"),
                getIntent().getIntExtra("user_id", 0));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.add(getString(R.string.device_param_item, getString(R.string.device_param_brand), info.getBrand()));
        // The row labelled with device_param_model shows info.getName().
        adapter.add(getString(R.string.device_param_item, getString(R.string.device_param_model), info.getName()));
        adapter.add(getString(R.string.device_common_params));
        ListView listView = findViewById(R.id.lv_feature);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 2 is the third row added, the common-params one. Taps on the brand row (0)
            // and the model row (1) do nothing. Adding or reordering rows above it means this
            // index must change with them.
            if (position == 2) {
                startActivity(new Intent(this, CommonDeviceParamActivity.class));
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
}
