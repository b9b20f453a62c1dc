/*
 * Lists the clones from AppInstaller. Each row shows the name, the icon and a switch read from
 * AppSettingsManager's notification setting for that package and user. Tapping a row writes the
 * opposite of the stored value and rebinds that row. Nothing is cached: every bind reads the
 * setting again.
 */
package com.ixvirex.adocker.ui.main.setting.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.recycler.BaseAdapter;

import app.shared.core.util.common.AppIconLoader;
import app.splash.BaseActivity;
import data.install.AppInstaller;
import lib.core.app.virtual.client.manager.AppSettingsManager;

/**
 * Lists the clones, each with a switch for its notifications: the engine's setting that the
 * clone's own settings screen switches too.
 */
public class NotificationManagerActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_manager);
        TitleBar titleBar = findViewById(R.id.notification_titlebar);
        titleBar.setTitleTextSize(18);
        titleBar.setLeftImageOnClickListener(v -> finish());
        BaseAdapter<VirtualAppInfo, BaseViewHolder> adapter = new BaseAdapter<VirtualAppInfo, BaseViewHolder>(R.layout.item_notification_app) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, VirtualAppInfo item) {
                // Runs on every bind, so the icon is loaded and the setting read again each time a
                // row scrolls into view.
                holder.setText(R.id.tv_app_label, item.getName())
                        .setImageBitmap(R.id.iv_app_icon, AppIconLoader.loadIcon(item, R.dimen.dp_39))
                        .setChecked(R.id.sw_notification, AppSettingsManager.get().isNotificationEnabled(item.getPackageName(), item.getUserId()));
            }
        };
        RecyclerView list = findViewById(R.id.rv_notification_apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Attaches the adapter to the list first; the rows appear once setNewData supplies the
        // apps.
        adapter.bindToRecyclerView(list);
        adapter.setNewData(AppInstaller.getInstalledApps(this));
        adapter.setOnItemClickListener((a, view, position) -> {
            VirtualAppInfo info = adapter.getItem(position);
            // The new value is the negation of the stored one, read right before writing, so an
            // enabled app becomes disabled.
            AppSettingsManager.get().setNotificationEnabled(info.getPackageName(), info.getUserId(),
                    !AppSettingsManager.get().isNotificationEnabled(info.getPackageName(), info.getUserId()));
            // Rebinding only this row runs convert again, which puts the value just written into
            // the switch.
            adapter.notifyItemChanged(position);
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
