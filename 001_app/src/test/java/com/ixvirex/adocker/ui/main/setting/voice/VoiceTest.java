package com.ixvirex.adocker.ui.main.setting.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.virtual.manager.VirtualAppManager;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.voice.settings.AddVoiceChangeAppActivity;

import core.shared.app.ui.main.setting.voice.VoiceModes;
import core.shared.app.virtual.client.manager.DisguiseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.flags.FlagStore;

/** The voice changer: a mode and the clones that use it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAModeAndAddingAnAppListsIt() {
        FlagStore.markDone("show_welcome_dialog");
        String pkg = "com.example.talk";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Talk";
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertTrue(VirtualAppManager.get().installPackage(info.applicationInfo.sourceDir, 0, false).success);

        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        layout(voice.voiceModeList).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(modeTypeAt(2), DisguiseManager.get().getVoiceType());

        RecyclerView apps = layout(voice.voiceAppList);
        assertEquals("only the add tile", 1, apps.getAdapter().getItemCount());
        apps.getChildAt(0).performClick();
        Intent add = shadowOf(voice).getNextStartedActivity();
        assertEquals(AddVoiceChangeAppActivity.class.getName(), add.getComponent().getClassName());

        AddVoiceChangeAppActivity picker = Robolectric.buildActivity(AddVoiceChangeAppActivity.class, add).setup().get();
        layout((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        shadowOf(voice).receiveResult(add, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, layout(voice.voiceAppList).getAdapter().getItemCount());
        assertEquals("Talk", ((TextView) voice.voiceAppList.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
    }

    private static int modeTypeAt(int position) {
        return VoiceModes.MODES.get(position).type;
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
