/*
 * Checks the floating voice button. It turns on VoiceActivity's switch, takes the command intent
 * the switch starts, and runs FloatVoiceService with that intent by hand. The windows the service
 * adds are found by comparing the shadow window manager's views with a snapshot taken before the
 * service starts, so the activity's own window never counts. The welcome flag and the overlay
 * permission are set before VoiceActivity is built.
 */
package com.ixvirex.adocker.ui.main.setting.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import store.flags.FlagStore;

/** The floating voice button: the switch starts it, a tap on it opens the mode picker. */
@RunWith(RobolectricTestRunner.class)
public class FloatVoiceServiceTest {

    @After
    public void idle() {
        // Runs pending work so it does not carry into the next test.
        FeatureSteps.idle();
    }

    @Test
    public void switchingOnStartsTheServiceAndItsButtonOpensThePicker() {
        FlagStore.markDone("show_welcome_dialog");
        ShadowSettings.setCanDrawOverlays(true);
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        // Forgets services started while the activity was set up, so the next started service is
        // the switch's command.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        voice.switchFloatingWindow.performClick();
        assertTrue(voice.switchFloatingWindow.isChecked());
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(command);
        assertEquals(FloatVoiceService.ACTION_FLOAT_VOICE_SERVICE, command.getAction());
        assertTrue(command.getBooleanExtra(FloatVoiceService.EXTRA_SHOW_FLOAT_WINDOW, false));

        // Snapshot of the windows before the service runs; it is subtracted from each later read.
        List<View> screens = new ArrayList<>(windows());
        ServiceController<FloatVoiceService> service =
                Robolectric.buildService(FloatVoiceService.class, command).create().startCommand(0, 1);
        List<View> windows = windows();
        windows.removeAll(screens);
        assertEquals(1, windows.size());
        View button = windows.get(0);

        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point acts as a tap on the button.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));

        windows = windows();
        windows.removeAll(screens);
        // The picker replaces the button, so there is still exactly one service window.
        assertEquals(1, windows.size());
        assertNotNull("the mode picker is shown", windows.get(0).findViewById(R.id.voice_mode_list));

        // A show request while the picker is open adds nothing; closing the picker brings the button back.
        service.withIntent(command).startCommand(0, 2);
        windows = windows();
        windows.removeAll(screens);
        assertEquals(1, windows.size());
        // Tapping float_bg closes the picker, and the very same button view returns.
        windows.get(0).findViewById(R.id.float_bg).performClick();
        windows = windows();
        windows.removeAll(screens);
        assertEquals(List.of(button), windows);
    }

    /**
     * Returns a copy, so callers can removeAll without touching the shadow's own list.
     */
    private static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
    }
}
