/*
 * Shows a fixed four-row list of the device's real build values, read straight from
 * android.os.Build, with no presenter and no shared state. Each row is one device_param_item
 * string, filled with a label resource and the matching Build field; the title bar's back image
 * finishes the activity.
 */
package com.ixvirex.adocker.ui.main.setting.brandexperience.brand.depth;

import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

import app.splash.BaseActivity;

/**
 * The device's common parameters, as the real device reports them.
 */
public class CommonDeviceParamActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_list);
        TitleBar titleBar = findViewById(R.id.feature_titlebar);
        titleBar.setTitleText(getString(R.string.device_common_params));
        titleBar.setLeftImageOnClickListener(v -> finish());
        // The adapter is created without a backing list, so add() appends rows in call order:
        // brand, model, manufacturer, Android release. No click listener is set, so the rows only
        // display.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.add(getString(R.string.device_param_item, getString(R.string.device_param_brand), Build.BRAND));
        adapter.add(getString(R.string.device_param_item, getString(R.string.device_param_model), Build.MODEL));
        adapter.add(getString(R.string.device_param_item, getString(R.string.device_param_manufacturer), Build.MANUFACTURER));
        adapter.add(getString(R.string.device_param_item, getString(R.string.device_param_android), Build.VERSION.RELEASE));
        ListView listView = findViewById(R.id.lv_feature);
        listView.setAdapter(adapter);
    }

    /**
     * All view setup happens in onCreate; this override does nothing.
     */
    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        // Yields the simple class name, "CommonDeviceParamActivity".
        return getClass().getSimpleName();
    }
}
