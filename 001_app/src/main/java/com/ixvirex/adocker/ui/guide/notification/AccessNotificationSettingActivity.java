/*
 * Opens the system notification-listener settings screen. After 200 ms it starts
 * NotificationAccessGuideActivity, which shows its guide overlay, and finishes itself. Both
 * launches use FLAG_ACTIVITY_NEW_TASK.
 */
package com.ixvirex.adocker.ui.guide.notification;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.Nullable;

import app.splash.BaseActivity;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class AccessNotificationSettingActivity extends BaseActivity {

    private void openGuide() {
        Intent intent = new Intent(this, NotificationAccessGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing here leaves only the settings screen and the guide, and this activity is never
        // returned to.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The Handler binds to the main thread's looper because onCreate runs there. The 200 ms
        // delay lets the settings screen start before the guide is launched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openGuide();
            }
        }, 200);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return AccessNotificationSettingActivity.class.getSimpleName();
    }
}
