/*
 * Exercises three My-tab features against one cloned app: camera disguise, brand experience and
 * the notification manager. Each test signs in without VIP and clones Alpha into space 0 from the
 * picker. For the paid features it goes through FeatureSteps.payForVip and then taps the grid item
 * again. What was set in the feature screens is then read back in the clone's settings, opened
 * from the tile menu. The values live in shared managers, so stop resets camera disguise, build
 * info and notifications for Alpha in space 0 after every test.
 */
package com.ixvirex.adocker.ui.main.home.separationset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.guide.cameradisguise.CameraDisguiseAccessGuideActivity;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;
import com.ixvirex.adocker.ui.main.setting.brandexperience.BrandExperienceActivity;
import com.ixvirex.adocker.ui.main.setting.brandexperience.brand.BrandActivity;
import com.ixvirex.adocker.ui.main.setting.brandexperience.brand.depth.CommonDeviceParamActivity;
import com.ixvirex.adocker.ui.main.setting.brandexperience.brand.depth.DepthSimulatorActivity;
import com.ixvirex.adocker.ui.main.setting.cameradisguise.CameraDisguiseActivity;
import com.ixvirex.adocker.ui.main.setting.cameradisguise.camera.CameraActivity;
import com.ixvirex.adocker.ui.main.setting.notification.NotificationManagerActivity;

import app.virtual.manager.VirtualAppManager;
import core.shared.app.virtual.client.manager.DisguiseManager;
import data.manager.UserSession;
import lib.core.app.virtual.client.manager.AppSettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Camera disguise, brand experience and notifications switched from the My tab, read back by the clone's settings. */
@RunWith(RobolectricTestRunner.class)
public class CameraAndBrandTest {

    private static final String ALPHA = "com.example.alpha";

    private final ApiServerStub server = new ApiServerStub();
    /**
     * Kept from signIn so tests can read badge and shortcut flags.
     */
    private UserSession session;
    private MainActivity main;
    private PersonalCenterFragment tab;

    @Before
    public void cloneAnAppSignedInWithoutVip() throws Exception {
        FeatureSteps.startServer(server);
        session = FeatureSteps.signIn(server, "13800138000");
        FeatureSteps.installOnDevice(ALPHA, "Alpha");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeatureSteps.cloneFromPicker(main, ALPHA);
        tab = FeatureSteps.myTab(main);
    }

    @After
    public void stop() {
        // The resets go straight through the managers for user 0: disguise off, no build info and
        // notifications on, whatever a test changed.
        DisguiseManager.get().setCameraDisguiseEnabled(ALPHA, 0, false);
        VirtualAppManager.get().setBuildInfo(ALPHA, 0, null);
        AppSettingsManager.get().setNotificationEnabled(ALPHA, 0, true);
        server.stop();
    }

    @Test
    public void cameraDisguiseSwitchedOnShowsInTheCloneSettings() {
        // The first tap on a paid item gives the intent payForVip acts on; only the second tap,
        // after paying, leads to the feature screen.
        FeatureSteps.payForVip(server, FeatureSteps.tapGridItem(tab.mRecyclerView, R.string.camera_disguise));
        Intent intent = FeatureSteps.tapGridItem(tab.mRecyclerView, R.string.camera_disguise);
        assertEquals(CameraDisguiseActivity.class.getName(), intent.getComponent().getClassName());
        CameraDisguiseActivity list = Robolectric.buildActivity(CameraDisguiseActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_feature);
        // Row 0 reads not set before anything is switched on.
        assertTrue(FeatureSteps.rowText(rows, 0).contains(list.getString(R.string.not_set)));
        FeatureSteps.clickRow(rows, 0);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Switching on starts the access guide, and building the guide must clear only the camera
        // first-show flag while the backup new-icon flag stays.
        camera.findViewById(R.id.stv_camera_disguise_switch).performClick();
        Intent guide = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraDisguiseAccessGuideActivity.class.getName(), guide.getComponent().getClassName());
        Robolectric.buildActivity(CameraDisguiseAccessGuideActivity.class, guide).setup();
        assertFalse("the camera badge is cleared", session.isFirstShowCameraDisguise());
        assertTrue("the backup badge stays", session.isBackupNewIconShown());

        SeparationSettingActivity settings = openCloneSettings();
        // The clone's settings show the open-done text, so the switch reached the per-clone state
        // that the settings screen reads.
        assertTrue(FeatureSteps.shows(settings.mTvCameraDisguise, settings.getString(R.string.open_done)));
    }

    @Test
    public void aChosenBrandShowsInTheCloneSettingsAndTheDepthSimulator() {
        FeatureSteps.payForVip(server, FeatureSteps.tapGridItem(tab.mRecyclerView, R.string.brand_experience));
        Intent intent = FeatureSteps.tapGridItem(tab.mRecyclerView, R.string.brand_experience);
        assertEquals(BrandExperienceActivity.class.getName(), intent.getComponent().getClassName());
        BrandExperienceActivity list = Robolectric.buildActivity(BrandExperienceActivity.class, intent).setup().get();
        FeatureSteps.clickRow(list.findViewById(R.id.lv_feature), 0);

        // The brand screen is opened for result, so the choice reaches the list only when the
        // result is handed back by hand.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class, pick).setup().get();
        ListView models = brands.findViewById(R.id.lv_feature);
        // Row 1's model name is checked and then chosen; choosing finishes the brand screen with a
        // result.
        assertEquals("HUAWEI Mate 40 Pro", FeatureSteps.rowText(models, 1));
        FeatureSteps.clickRow(models, 1);
        assertTrue(brands.isFinishing());
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(brands).getResultIntent());

        SeparationSettingActivity settings = openCloneSettings();
        // The clone's settings show the chosen model name.
        assertTrue(FeatureSteps.shows(settings.mTvBrandExperience, "HUAWEI Mate 40 Pro"));

        // Opening the brand screen again from the settings, its title bar's right text leads to
        // the depth simulator. There, row 1 names the chosen model and row 2 opens
        // CommonDeviceParamActivity.
        settings.mTvBrandExperience.performClick();
        BrandActivity again = Robolectric.buildActivity(BrandActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ((TitleBar) again.findViewById(R.id.feature_titlebar)).getRightText().performClick();
        Intent depth = shadowOf(again).getNextStartedActivity();
        DepthSimulatorActivity simulator = Robolectric.buildActivity(DepthSimulatorActivity.class, depth).setup().get();
        ListView params = simulator.findViewById(R.id.lv_feature);
        assertTrue(FeatureSteps.rowText(params, 1).contains("Mate 40 Pro"));
        FeatureSteps.clickRow(params, 2);
        assertEquals(CommonDeviceParamActivity.class.getName(),
                shadowOf(simulator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsSwitchedOffFromTheMyTabShowOffInTheCloneSettingsAndBack() {
        // The shortcut flag is recorded first, so the end can check that switching notifications
        // leaves it unchanged.
        boolean shortcutFlag = session.isShortcutPermissionGranted();
        // This item is in the recommended functions list, not the main grid, and is tapped without
        // paying for VIP.
        Intent intent = FeatureSteps.tapGridItem(tab.recommendFunctionRecyclerView, R.string.notification_manager);
        NotificationManagerActivity manager = Robolectric.buildActivity(NotificationManagerActivity.class, intent).setup().get();
        RecyclerView rows = FeatureSteps.layout(manager.findViewById(R.id.rv_notification_apps));
        assertTrue(FeatureSteps.shows(rows.getChildAt(0), "Alpha"));
        Switch toggle = rows.getChildAt(0).findViewById(R.id.sw_notification);
        assertTrue(toggle.isChecked());
        // Tapping the row, not the switch, toggles it; the list is laid out again so the rebound
        // switch shows the new state.
        rows.getChildAt(0).performClick();
        FeatureSteps.layout(rows);
        assertFalse(((Switch) rows.getChildAt(0).findViewById(R.id.sw_notification)).isChecked());

        SeparationSettingActivity settings = openCloneSettings();
        // The settings screen reads the off state set from the My tab, and a click there turns it
        // back on.
        assertFalse(settings.mTvNotificationManager.getSwitchIsChecked());
        settings.mTvNotificationManager.performClick();

        // A fresh manager screen for the same intent shows the switch on again, so both screens
        // read one stored flag.
        manager = Robolectric.buildActivity(NotificationManagerActivity.class, intent).setup().get();
        rows = FeatureSteps.layout(manager.findViewById(R.id.rv_notification_apps));
        assertTrue(((Switch) rows.getChildAt(0).findViewById(R.id.sw_notification)).isChecked());
        assertEquals("Home's shortcut flag", shortcutFlag, session.isShortcutPermissionGranted());
    }

    /**
     * Picks the clone-settings item from the tile menu, builds the activity that was started and
     * idles so its values have loaded before they are read.
     */
    private SeparationSettingActivity openCloneSettings() {
        FeatureSteps.chooseFromTileMenu(main, R.string.separation_setting);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SeparationSettingActivity settings = Robolectric.buildActivity(SeparationSettingActivity.class, intent).setup().get();
        FeatureSteps.idle();
        return settings;
    }
}
