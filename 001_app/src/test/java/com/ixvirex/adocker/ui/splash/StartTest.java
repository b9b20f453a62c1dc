/*
 * Robolectric tests that walk the app's start as a user meets it, against an ApiServerStub whose
 * URL is set on ApiServiceImpl before each test. The first test goes from the consent dialog
 * through the guide into MainActivity, building each next activity from the intent the previous
 * one started. The other tests preset the consent flag in FlagStore, and hide the guide, to take
 * the later-launch path. FeatureSteps.idle runs pending main-thread work after each click so the
 * next assertion sees its effect, and shownFragment reports which tab of MainActivity is on
 * screen.
 */
package com.ixvirex.adocker.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.data.network.api.ApiServiceImpl;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.guide.GuideActivity;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.home.HomeFragment;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import store.flags.FlagStore;

/** The start as a user meets it: consent, guide, main screen, and a later launch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final ApiServerStub server = new ApiServerStub();

    @Before
    public void startServer() throws Exception {
        ApiServiceImpl.setBaseUrl(server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstLaunchAsksConsentThenShowsTheGuideThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same application id is used as the host by the add-on's SplashActivityTest.
        assertEquals("the application id both parts name", "com.ixvirex.adocker.prp", splash.getPackageName());
        DialogFragment declare = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("declare");
        assertTrue(declare.getDialog().isShowing());

        View agree = declare.getDialog().findViewById(R.id.button3);
        agree.performClick();
        // With the box unticked, agree neither dismisses the dialog nor records consent.
        assertNotNull("unticked, agree keeps the dialog", splash.getSupportFragmentManager().findFragmentByTag("declare"));
        assertFalse(FlagStore.isDone("show_welcome_dialog"));

        ((CheckBox) declare.getDialog().findViewById(R.id.checkbox)).setChecked(true);
        agree.performClick();
        FeatureSteps.idle();
        assertTrue(FlagStore.isDone("show_welcome_dialog"));
        // Consent on a first launch leads to the guide, not to main.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the last page without smooth scrolling; the idle that follows lets the pager's
        // change settle before the start button is checked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        FeatureSteps.idle();
        View start = guide.findViewById(R.id.bt_guide);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Built from the guide's intent so MainActivity sees any extras the guide passed.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        FeatureSteps.idle();
        assertTrue(shownFragment(mainActivity) instanceof HomeFragment);

        mainActivity.findViewById(R.id.btn_nav_my).performClick();
        FeatureSteps.idle();
        assertTrue(shownFragment(mainActivity) instanceof PersonalCenterFragment);
    }

    @Test
    public void laterLaunchGoesThroughTheSplashToMain() {
        // Marking consent done skips the declare dialog, which is why the lookup below gives null.
        FlagStore.markDone("show_welcome_dialog");
        ADockerApp.getApp().dataManager.hideGuidePage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, splash.getSupportFragmentManager().findFragmentByTag("declare"));

        // Five seconds of looper time let the splash's delayed routing run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theActivationCheckShowsItsRefusalAndMainStaysOpen() {
        FlagStore.markDone("show_welcome_dialog");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        boolean prompt = false;
        // ShadowDialog keeps every dialog shown during the test, so the loop ORs over all of them
        // and passes if any AlertDialog is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            prompt |= dialog instanceof AlertDialog && dialog.isShowing();
        }
        assertTrue(prompt);
        // The refusal must not close MainActivity.
        assertFalse(main.isFinishing());
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible.
     */
    private static Fragment shownFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
