package com.ixvirex.adocker.ui.main.setting.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        server.stop();
    }

    @Test
    public void darkChosenStaysChosenWhenTheScreenIsOpenedAgain() {
        Intent intent = FeatureSteps.tapGridItem(FeatureSteps.openMyTab().recommendFunctionRecyclerView, R.string.dark_mode);
        assertEquals(DarkModeActivity.class.getName(), intent.getComponent().getClassName());

        DarkModeActivity screen = Robolectric.buildActivity(DarkModeActivity.class, intent).setup().get();
        RadioGroup modes = screen.findViewById(R.id.rg_dark_mode);
        assertEquals(R.id.rb_mode_system, modes.getCheckedRadioButtonId());
        screen.findViewById(R.id.rb_mode_dark).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        screen.finish();

        DarkModeActivity again = Robolectric.buildActivity(DarkModeActivity.class, intent).setup().get();
        assertEquals(R.id.rb_mode_dark, ((RadioGroup) again.findViewById(R.id.rg_dark_mode)).getCheckedRadioButtonId());
        assertTrue(ADockerApp.getApp().appComponent.isDarkModeEnabled());
    }
}
