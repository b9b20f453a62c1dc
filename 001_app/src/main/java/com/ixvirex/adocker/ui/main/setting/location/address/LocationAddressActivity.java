/*
 * Shows the saved common addresses. The presenter delivers them through showAddresses into the
 * list the adapter wraps; deleting or renaming goes through the presenter and then requests a
 * fresh list. Tapping a row converts its point, opens the marker screen with it and finishes this
 * screen. Renames use EditorDialogFragment, which calls back onAddressSaved because this activity
 * implements its listener.
 */
package com.ixvirex.adocker.ui.main.setting.location.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.location.AddressInfo;
import com.ixvirex.adocker.ui.main.setting.location.address.editor.EditorDialogFragment;
import com.ixvirex.adocker.ui.main.setting.location.marker.LocationMarkerActivity;
import com.ixvirex.adocker.virtual.remote.vloc.VLocation;

import app.client.core.util.location.CoordinateConverter;
import app.location.setting.address.AddressContract;
import app.location.setting.address.AddressPresenter;
import app.splash.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The common addresses: a tap takes the place back to the map; each row can be renamed or deleted.
 */
public class LocationAddressActivity extends BaseActivity implements AddressContract.View,
        EditorDialogFragment.OnAddressSaveListener {
    @Inject
    public AddressPresenter<AddressContract.View> mPresenter;
    private final List<AddressInfo> addresses = new ArrayList<>();
    private View emptyView;
    private BaseQuickAdapter<AddressInfo, BaseViewHolder> adapter;

    /**
     * Starts the screen with no extras; everything it shows comes from the presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LocationAddressActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_address);
        getComponent().injectLocationAddress(this);
        initLayout();
        mPresenter.attachView(this);
        mPresenter.onAttach(this);
    }

    @Override
    public void initLayout() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_addresses);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<AddressInfo, BaseViewHolder>(R.layout.item_location_address, addresses) {
            @Override
            protected void convert(BaseViewHolder holder, AddressInfo info) {
                holder.setText(R.id.tv_name, info.name);
                holder.setText(R.id.tv_address, info.address);
                holder.itemView.setOnClickListener(v -> choose(info));
                // The editor copies the address's fields into its arguments and later calls back
                // with its own rebuilt AddressInfo, not this row's object.
                holder.setOnClickListener(R.id.tv_rename, v -> EditorDialogFragment.show(getSupportFragmentManager(), info));
                holder.setOnClickListener(R.id.tv_delete, v -> {
                    // The delete is requested before the reload, so the fresh list is asked for
                    // after it.
                    mPresenter.deleteAddress(info);
                    mPresenter.loadAddresses();
                });
            }
        };
        list.setAdapter(adapter);
    }

    private void choose(AddressInfo info) {
        // Addresses are saved as map (GCJ-02) points; the marker is opened with WGS-84 ones.
        double[] wgs = CoordinateConverter.convert(info.latitude, info.longitude);
        VLocation location = new VLocation(wgs[0], wgs[1]);
        location.address = info.address;
        location.addressName = info.name;
        LocationMarkerActivity.start(this, location);
        // Finishing here takes this screen off the stack, so backing out of the marker screen
        // skips it.
        finish();
    }

    @Override
    public void onAddressSaved(AddressInfo info, String name) {
        // The name is set on the object the editor passes back before it is saved; the list is
        // then reloaded to show it.
        info.name = name;
        mPresenter.saveAddress(info);
        mPresenter.loadAddresses();
    }

    @Override
    public void showAddresses(List<AddressInfo> list) {
        addresses.clear();
        addresses.addAll(list);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
