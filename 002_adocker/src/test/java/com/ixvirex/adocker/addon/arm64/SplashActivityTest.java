/*
 * Robolectric tests of the add-on's SplashActivity. With the host's launcher activity registered
 * in the package manager, the splash starts it and hides its own icon; without it, the splash
 * offers the host's store page.
 */
package com.ixvirex.adocker.addon.arm64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The host's application id, the same one the app's StartTest checks.
     */
    private static final String HOST = "com.ixvirex.adocker.prp";

    @Test
    public void opensTheHostAndHidesItsIcon() {
        App app = (App) RuntimeEnvironment.getApplication();
        ComponentName hostLauncher = new ComponentName(HOST, HOST + ".Launcher");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the host so a MAIN/LAUNCHER query for its package
        // finds it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(hostLauncher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(hostLauncher, filter);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(hostLauncher, started.getComponent());
        // The splash marks where the launch came from in the key_from extra.
        assertEquals("ADocker", started.getStringExtra("key_from"));
        assertTrue(splash.isFinishing());
        // The icon is hidden by disabling the add-on's own SplashActivity component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, SplashActivity.class)));
    }

    @Test
    public void withoutTheHostOffersTheStore() {
        // No host is registered here, so the launcher query finds nothing.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the package id in the store URI is checked, so either the market form or the web
        // form passes.
        assertTrue(store.getData().toString().contains("id=" + HOST));
    }
}
