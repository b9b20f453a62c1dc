/*
 * Lists each clone's virtual location and opens LocationMarkerActivity for the tapped one,
 * reloading the list when that screen returns. The presenter drives the screen through
 * showLoading, hideLoading and showLocations. The locations list is the same object the adapter
 * was built on, so it is refilled in place and the adapter notified. initLayout runs before the
 * presenter attaches, so the views and adapter exist for its first callback.
 */
package com.ixvirex.adocker.ui.main.setting.location;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.location.LocationData;
import com.ixvirex.adocker.ui.main.setting.location.marker.LocationMarkerActivity;
import com.ixvirex.adocker.virtual.remote.vloc.VLocation;

import app.location.setting.LocationSettingContract;
import app.location.setting.LocationSettingPresenter;
import app.splash.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The cloned apps, each with its virtual location (or none); a tap opens the map for that app.
 */
public class LocationSettingActivity extends BaseActivity implements LocationSettingContract.View {
    /**
     * The request code for the marker screen; onActivityResult matches on it.
     */
    private static final int REQUEST_LOCATION = 1;
    @Inject
    public LocationSettingPresenter<LocationSettingContract.View> mPresenter;
    private final List<LocationData> locations = new ArrayList<>();
    /**
     * The row whose map screen was opened last. It is set on click and only checked for non-null
     * when a result comes back.
     */
    private LocationData editing;
    private View loadingView;
    private View emptyView;
    private BaseQuickAdapter<LocationData, BaseViewHolder> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_setting);
        getComponent().injectLocationSetting(this);
        initLayout();
        mPresenter.attachView(this);
        mPresenter.onAttach(this);
    }

    @Override
    public void initLayout() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        loadingView = findViewById(R.id.pb_loading);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_locations);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps locations itself; assigning a new list to the field would leave the
        // adapter on the old one.
        adapter = new BaseQuickAdapter<LocationData, BaseViewHolder>(R.layout.item_location_setting, locations) {
            @Override
            protected void convert(BaseViewHolder holder, LocationData data) {
                bindRow(holder, data);
            }
        };
        list.setAdapter(adapter);
    }

    private void bindRow(BaseViewHolder holder, LocationData data) {
        PackageManager pm = getPackageManager();
        // The package name is the fallback label when the package can't be found here; in that
        // case the icon is cleared as well.
        CharSequence label = data.packageName;
        try {
            ApplicationInfo info = pm.getApplicationInfo(data.packageName, 0);
            label = info.loadLabel(pm);
            holder.setImageDrawable(R.id.iv_icon, info.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            holder.setImageDrawable(R.id.iv_icon, null);
        }
        // For example, label "Maps" with userId 0 shows "Maps", and userId 1 shows "Maps 2", so
        // the suffix counts from one.
        holder.setText(R.id.tv_name, data.userId > 0 ? label + " " + (data.userId + 1) : label);
        VLocation location = data.location;
        // Mode 0 counts as not set even if a location is stored. Otherwise the row shows the first
        // non-empty of addressName and address, then falls back to raw coordinates such as "39.9,
        // 116.4".
        if (data.mode == 0 || location == null) {
            holder.setText(R.id.tv_location, R.string.location_not_set);
        } else if (!TextUtils.isEmpty(location.addressName)) {
            holder.setText(R.id.tv_location, location.addressName);
        } else if (!TextUtils.isEmpty(location.address)) {
            holder.setText(R.id.tv_location, location.address);
        } else {
            holder.setText(R.id.tv_location, location.latitude + ", " + location.longitude);
        }
        holder.itemView.setOnClickListener(v -> {
            editing = data;
            LocationMarkerActivity.startForResult(this, data, REQUEST_LOCATION);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers a reload, cancel included, and the returned intent is not read.
        if (requestCode == REQUEST_LOCATION && editing != null) {
            mPresenter.loadLocations();
        }
    }

    @Override
    public void showLocations(List<LocationData> locationDataList) {
        locations.clear();
        locations.addAll(locationDataList);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the activity's own teardown.
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
