/*
 * Tests disguising a clone with a preset name and icon, end to end. Setup signs in, installs and
 * clones one app from the picker, and pays through the stub server at the VIP page that the first
 * tap on the disguise grid item opens. One test picks a preset on the disguise screen and follows
 * its label to the list row, the `DisguiseManager` record, the home tile and a pinned shortcut.
 * The other picks from the clone's settings header, checks the label after rebuilding the screen,
 * then undoes it with position 0. `DisguiseManager` outlives the test, so `stop` clears ALPHA's
 * record before stopping the server.
 */
package com.ixvirex.adocker.ui.main.setting.disguise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.entity.DisguiseInfo;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.home.HomeFragment;
import com.ixvirex.adocker.ui.main.home.separationset.SeparationSettingActivity;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import core.shared.app.virtual.client.manager.DisguiseManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Busy in disguise: a clone takes a preset name and icon, on its home tile and its shortcut. */
@RunWith(RobolectricTestRunner.class)
public class DisguiseTest {

    private static final String ALPHA = "com.example.alpha";

    private final ApiServerStub server = new ApiServerStub();

    private MainActivity main;
    private PersonalCenterFragment tab;

    /** A signed-in user with one clone meets the VIP page first, and pays. */
    @Before
    public void cloneAnAppAndPassTheVipGate() throws Exception {
        FeatureSteps.startServer(server);
        FeatureSteps.signIn(server, "13800138000");
        FeatureSteps.installOnDevice(ALPHA, "Alpha");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeatureSteps.cloneFromPicker(main, ALPHA);
        tab = FeatureSteps.myTab(main);
        // The first tap on the grid item yields the VIP page's intent, which `payForVip` consumes.
        // Taps after payment yield the disguise screen itself, as the next test checks.
        FeatureSteps.payForVip(server, FeatureSteps.tapGridItem(tab.mRecyclerView, R.string.busy_in_disguise));
    }

    @After
    public void stop() {
        // Setting null clears the user-0 disguise for ALPHA, so the next test starts from the real
        // name.
        DisguiseManager.get().setDisguiseInfo(new BaseAppInfo(ALPHA, 0), null);
        server.stop();
    }

    @Test
    public void aPickedDisguiseRenamesTheHomeTileAndTheShortcut() {
        Intent intent = FeatureSteps.tapGridItem(tab.mRecyclerView, R.string.busy_in_disguise);
        assertEquals(SeparationDisguiseActivity.class.getName(), intent.getComponent().getClassName());
        SeparationDisguiseActivity screen = Robolectric.buildActivity(SeparationDisguiseActivity.class, intent).setup().get();
        ListView rows = screen.findViewById(R.id.lv_feature);
        // The list fills asynchronously and has one row because one app is cloned.
        FeatureSteps.waitFor(() -> rows.getAdapter().getCount() == 1);
        FeatureSteps.clickRow(rows, 0);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DisguiseDialogFragment");
        GridView presets = dialog.getDialog().findViewById(R.id.gv_disguise);
        assertEquals(10, presets.getAdapter().getCount());
        String clock = screen.getString(R.string.disguise_app_clock);
        // Grid position 2 is the clock preset, whose label the row, the record and later the tile
        // and shortcut must all show.
        presets.performItemClick(null, 2, 2);
        FeatureSteps.waitFor(() -> FeatureSteps.rowText(rows, 0).contains(clock));
        // `getDisguiseInfo` returns a wider type, hence the cast to `DisguiseInfo` to read the
        // label.
        assertEquals(clock, ((DisguiseInfo) DisguiseManager.get().getDisguiseInfo(new BaseAppInfo(ALPHA, 0))).getLabel());

        main.findViewById(R.id.btn_nav_home).performClick();
        RecyclerView tiles = FeatureSteps.home(main).mLauncherView;
        FeatureSteps.waitFor(() -> {
            // The tiles are laid out inside the loop on every poll, because the tile may rebind
            // after the first layout.
            FeatureSteps.layout(tiles);
            return FeatureSteps.shows(tiles.findViewHolderForAdapterPosition(0).itemView, clock);
        });

        FeatureSteps.chooseFromTileMenu(main, R.string.add_launch);
        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("shortcut_permission");
        ask.getDialog().findViewById(R.id.button1).performClick(); // "already open"
        FeatureSteps.idle();
        // The pinned list is read from the platform service, so it shows what the pin request
        // actually registered.
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(clock, pinned.get(0).getShortLabel().toString());
        // The shortcut's intent carries the package under "MODEL_ARGUMENT" and targets the opening
        // activity, while its label is the disguise name.
        assertEquals(ALPHA, pinned.get(0).getIntent().getStringExtra("MODEL_ARGUMENT"));
        assertTrue(pinned.get(0).getIntent().getComponent().getClassName().endsWith("SeparationOpeningActivity"));
    }

    @Test
    public void theCloneSettingsRenameTheirHeaderAndTheOriginalItemUndoesIt() {
        FeatureSteps.chooseFromTileMenu(main, R.string.separation_setting);
        // The tile menu only records the intent, so the settings screen is built from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SeparationSettingActivity settings = Robolectric.buildActivity(SeparationSettingActivity.class, intent).setup().get();
        FeatureSteps.idle();
        String security = settings.getString(R.string.disguise_app_security);

        // Position 1 is the security preset, whose label the header must show.
        pick(settings, 1);
        FeatureSteps.waitFor(() -> security.equals(settings.mAppName.getText().toString()));
        // A second screen built from the same intent shows that the label was stored, not just set
        // on the first screen's view.
        SeparationSettingActivity again = Robolectric.buildActivity(SeparationSettingActivity.class, intent).setup().get();
        FeatureSteps.idle();
        assertEquals(security, again.mAppName.getText().toString());

        // Position 0 brings back the app's installed label "Alpha" and removes the stored
        // disguise.
        pick(again, 0);
        assertEquals("Alpha", again.mAppName.getText().toString());
        // The home list updates asynchronously; its first item's disguise name turns null once the
        // undo reaches it.
        FeatureSteps.waitFor(() -> HomeFragment.getAdapter(FeatureSteps.home(main)).getData().get(0).getDisguiseName() == null);
        assertNull(DisguiseManager.get().getDisguiseInfo(new BaseAppInfo(ALPHA, 0)));
    }

    private static void pick(SeparationSettingActivity settings, int position) {
        settings.mTvBusyInDisguise.performClick();
        FeatureSteps.idle();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("DisguiseDialogFragment");
        ((GridView) dialog.getDialog().findViewById(R.id.gv_disguise)).performItemClick(null, position, position);
        FeatureSteps.idle();
    }
}
