package com.ixvirex.adocker.ui.main.setting.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;

import app.splash.SplashActivity2;
import data.manager.UserSession;

import javax.inject.Inject;

/**
 * Turns the notifications of the cloned apps on or off (the same setting the home page reads).
 */
public class NotificationManagerActivity extends SplashActivity2 {
    @Inject
    public UserSession dataManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_manager);
        getComponent().injectNotificationManager(this);
        TitleBar titleBar = findViewById(R.id.notification_titlebar);
        titleBar.setTitleTextSize(18);
        titleBar.setLeftImageOnClickListener(v -> finish());
        SuperTextView notifyRow = findViewById(R.id.tv_notification_switch);
        notifyRow.setSwitchIsChecked(dataManager.isShortcutPermissionGranted());
        notifyRow.setItemClickListener(v -> {
            dataManager.setShortcutPermission(!dataManager.isShortcutPermissionGranted());
            v.setSwitchIsChecked(dataManager.isShortcutPermissionGranted());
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
