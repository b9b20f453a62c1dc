/*
 * Picks the third voice mode and checks that DisguiseManager stores that mode's type. It then adds
 * the one clone through AddVoiceChangeAppActivity and checks the app list. The picker's result is
 * handed back to VoiceActivity by hand, after which the list holds the clone plus the add tile.
 */
package com.ixvirex.adocker.ui.main.setting.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;
import com.ixvirex.adocker.ui.main.setting.voice.settings.AddVoiceChangeAppActivity;

import core.shared.app.ui.main.setting.voice.VoiceModes;
import core.shared.app.virtual.client.manager.DisguiseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.flags.FlagStore;

/** The voice changer: a mode and the clones that use it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    @After
    public void idle() {
        // Runs pending work so it does not carry into the next test.
        FeatureSteps.idle();
    }

    @Test
    public void choosingAModeAndAddingAnAppListsIt() {
        FlagStore.markDone("show_welcome_dialog");
        FeatureSteps.cloneDirectly("com.example.talk", "Talk");

        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        // Position 2 in the list matches VoiceModes.MODES.get(2), as read back by modeTypeAt.
        FeatureSteps.layout(voice.voiceModeList).getChildAt(2).performClick();
        FeatureSteps.idle();
        assertEquals(modeTypeAt(2), DisguiseManager.get().getVoiceType());

        RecyclerView apps = FeatureSteps.layout(voice.voiceAppList);
        assertEquals("only the add tile", 1, apps.getAdapter().getItemCount());
        // With no apps added, the add tile is child 0, and tapping it starts the picker.
        apps.getChildAt(0).performClick();
        Intent add = shadowOf(voice).getNextStartedActivity();
        assertEquals(AddVoiceChangeAppActivity.class.getName(), add.getComponent().getClassName());

        AddVoiceChangeAppActivity picker = Robolectric.buildActivity(AddVoiceChangeAppActivity.class, add).setup().get();
        // Child 0 is the only clone, Talk; picking it sets RESULT_OK and finishes the picker.
        FeatureSteps.layout((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        shadowOf(voice).receiveResult(add, Activity.RESULT_OK, null);
        FeatureSteps.idle();
        // Two items now, Talk first and the add tile after it.
        assertEquals(2, FeatureSteps.layout(voice.voiceAppList).getAdapter().getItemCount());
        assertEquals("Talk", ((TextView) voice.voiceAppList.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
    }

    private static int modeTypeAt(int position) {
        // Reads the type from VoiceModes.MODES, so the check follows the list's order instead of a
        // fixed type number.
        return VoiceModes.MODES.get(position).type;
    }
}
