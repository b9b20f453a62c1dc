/*
 * Decides whether to prompt for the permissions a clone needs. Each isRequired call checks the
 * system again, and a flag can switch the prompt off entirely.
 */
package app.main.core.util.helper;

import android.content.Context;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.ixvirex.adocker.ADockerApp;

import app.shared.core.util.common.EnvUtils;

/**
 * Whether to ask for the permissions a clone needs (notifications, drawing over other apps): while
 * one is missing, until set not required.
 */
public final class PermissionGuard {
    private boolean required = true;

    private PermissionGuard() {
    }

    public static PermissionGuard create() {
        return new PermissionGuard();
    }

    public boolean isRequired() {
        Context context = ADockerApp.getApp();
        // Overlay permission counts only where EnvUtils.isOverlaySupported is true; disabled
        // notifications always count while required is true.
        return required && (!NotificationManagerCompat.from(context).areNotificationsEnabled()
                || (EnvUtils.isOverlaySupported() && !Settings.canDrawOverlays(context)));
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
