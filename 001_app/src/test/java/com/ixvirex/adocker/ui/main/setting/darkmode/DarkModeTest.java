/*
 * Checks dark mode chosen from the My tab's tool grid. Picking dark sets AppCompat's default night
 * mode, is remembered across a new activity instance and by the data manager, and darkens both the
 * mode screen and the My tab. Light then reverses the change. A stub API server is started before
 * each test and stopped after it. Because the default night mode is static AppCompat state, `stop`
 * resets it to follow-system so later tests don't start dark. Colours are judged by luminance
 * thresholds rather than by exact values.
 */
package com.ixvirex.adocker.ui.main.setting.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Dark mode, opened from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeTest {

    private final ApiServerStub server = new ApiServerStub();

    @Before
    public void start() throws Exception {
        FeatureSteps.startServer(server);
    }

    @After
    public void stop() {
        // `setDefaultNightMode` is process-wide and outlives every activity, so it is reset here
        // as well as stopping the server.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        server.stop();
    }

    @Test
    public void darkDarkensTheScreensAndStaysChosenUntilLightBringsThemBack() {
        Intent intent = FeatureSteps.tapGridItem(FeatureSteps.openMyTab().recommendFunctionRecyclerView, R.string.dark_mode);
        assertEquals(DarkModeActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<DarkModeActivity> screen = Robolectric.buildActivity(DarkModeActivity.class, intent).setup();
        // Follow-system is checked at first, the state `stop` leaves behind after each test.
        assertEquals(R.id.rb_mode_system, ((RadioGroup) screen.get().findViewById(R.id.rg_dark_mode)).getCheckedRadioButtonId());
        choose(screen, R.id.rb_mode_dark);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertMyTabIsDark(true);

        // A new instance built from the same intent proves the choice was stored, not just held in
        // the destroyed first screen.
        ActivityController<DarkModeActivity> again = Robolectric.buildActivity(DarkModeActivity.class, intent).setup();
        assertEquals(R.id.rb_mode_dark, ((RadioGroup) again.get().findViewById(R.id.rg_dark_mode)).getCheckedRadioButtonId());
        assertTrue(ADockerApp.getApp().dataManager.isDarkModeEnabled());
        // The decor background must be a `ColorDrawable`, otherwise the cast fails before any
        // colour is compared.
        assertDark(true, ((ColorDrawable) again.get().getWindow().getDecorView().getBackground()).getColor(),
                ((TextView) again.get().findViewById(R.id.rb_mode_dark)).getCurrentTextColor());
        choose(again, R.id.rb_mode_light);
        assertMyTabIsDark(false);
    }

    /** Taps the mode, lets the screen be recreated in it, and leaves the screen. */
    private static void choose(ActivityController<DarkModeActivity> screen, int mode) {
        screen.get().findViewById(mode).performClick();
        FeatureSteps.idle();
        // The screen is destroyed so that each later step builds a fresh one in the new mode.
        screen.pause().stop().destroy();
    }

    /** The My tab's page and the text on it: a dark page with light text, or the other way round. */
    private static void assertMyTabIsDark(boolean dark) {
        PersonalCenterFragment tab = FeatureSteps.openMyTab();
        int page = ((ColorDrawable) tab.requireView().getBackground()).getColor();
        RecyclerView tools = FeatureSteps.layout(tab.recommendFunctionRecyclerView);
        // The name text of the first tool cell stands for the tab's text colour.
        assertDark(dark, page, ((TextView) tools.getChildAt(0).findViewById(R.id.tv_function_name)).getCurrentTextColor());
    }

    private static void assertDark(boolean dark, int background, int text) {
        // For example, a black background (luminance 0 < 0.2) with white text (1.0 > 0.6) counts
        // as dark. A white background with black text fails both tests, which is what `dark ==
        // false` requires. Colours between the thresholds count as neither.
        assertEquals("background", dark, Color.luminance(background) < 0.2f);
        assertEquals("text", dark, Color.luminance(text) > 0.6f);
    }
}
