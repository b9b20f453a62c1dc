/*
 * Shows the installed clones that are not yet in DisguiseManager's voice-app set, as a four-column
 * icon grid. A tap adds that clone by package and user id, sets RESULT_OK and closes, so the
 * caller can reload its own list. onCreate calls initLayout itself after setContentView. The grid
 * is filled once and does not follow changes while the page is open.
 */
package com.ixvirex.adocker.ui.main.setting.voice.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.recycler.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.splash.BaseActivity;
import core.shared.app.virtual.client.manager.DisguiseManager;
import data.install.AppInstaller;

/**
 * Lists the clones that do not use the changed voice yet; a tap adds one and returns RESULT_OK.
 */
public class AddVoiceChangeAppActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, AddVoiceChangeAppActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_voice_change_app);
        initLayout();
    }

    @Override
    public void initLayout() {
        ((TitleBar) findViewById(R.id.title_bar)).setLeftImageOnClickListener(v -> finish());
        BaseAdapter<VirtualAppInfo, BaseViewHolder> adapter = new BaseAdapter<VirtualAppInfo, BaseViewHolder>(R.layout.activity_voice_voice_change_app_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, VirtualAppInfo item) {
                // Each cell takes its icon and name straight from the VirtualAppInfo.
                helper.setImageDrawable(R.id.app_icon, item.getIcon());
                helper.setText(R.id.app_name, item.getName());
                helper.setGone(R.id.delete, false);
            }
        };
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter.bindToRecyclerView(list);
        // A clone is listed only when isVoiceApp is false for its exact package and user id pair.
        // The same package under user 0 and user 1 is checked separately, so one may be listed
        // while the other is not.
        List<VirtualAppInfo> apps = new ArrayList<>();
        for (VirtualAppInfo info : AppInstaller.getInstalledApps(this)) {
            if (!DisguiseManager.get().isVoiceApp(info.getPackageName(), info.getUserId())) apps.add(info);
        }
        adapter.setNewData(apps);
        adapter.setOnItemClickListener((a, view, position) -> {
            // getItem reads the adapter's data, which is the filtered apps list, so the position
            // matches the tapped cell.
            VirtualAppInfo info = adapter.getItem(position);
            DisguiseManager.get().addVoiceApp(info.getPackageName(), info.getUserId());
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
