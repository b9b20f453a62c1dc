/*
 * Drives the app-lock feature end to end under Robolectric. Each test starts a stub API server and
 * clones one app. It then reaches the lock screens by tapping the My tab's lock tile and building
 * each started activity from the intent it was started with. openLockFromMyTab sets the first
 * pattern, 0,1,2,5, by drawing it twice, so later tests confirm that same pattern and use 0,1,2,3
 * as the wrong one. Results between screens are handed back by hand with receiveResult, because
 * each activity is built on its own and nothing links them.
 */
package com.ixvirex.adocker.ui.main.setting.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.LockManager;
import app.util.prefs.LockPrefs;
import app.virtual.manager.VirtualAppManager;
import app.virtual.stub.StubActivity;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.main.home.separationset.SeparationSettingActivity;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;
import com.ixvirex.adocker.ui.main.setting.lock.confirmlock.ConfirmLockPatternActivity;
import com.ixvirex.adocker.ui.main.setting.lock.settinglock.ChooseLockPatternActivity;

import java.util.List;

import lib.core.app.virtual.client.manager.AppSettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app lock on a clone: the lock screen, the clone's double lock, clearing the locks. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * The clone's package. Launches expect its entry component to be PKG + ".Main", and locks and
     * double locks are keyed by this package with user 0.
     */
    private static final String PKG = "com.example.diary";

    /**
     * A fresh stub server for every test instance, started in cloneAnApp and stopped in
     * stopServer.
     */
    private final ApiServerStub server = new ApiServerStub();

    /**
     * Starts the server before cloning, so every test begins with exactly one clone, Diary, seen
     * as user 0; that is why the lock list below has two rows.
     */
    @Before
    public void cloneAnApp() throws Exception {
        FeatureSteps.startServer(server);
        FeatureSteps.cloneDirectly(PKG, "Diary");
    }

    /**
     * Idles first so queued work runs before the server stops instead of leaking into the next
     * test.
     */
    @After
    public void stopServer() {
        FeatureSteps.idle();
        AppSettingsManager.get().setDoubleLock(PKG, 0, false); // the engine's settings outlive a test
        server.stop();
    }

    @Test
    public void theLockScreenListsTheClonesAndLocksOne() {
        LockActivity lock = openLockFromMyTab();
        ListView rows = lock.findViewById(R.id.lv_feature);
        // Two rows: the clone, formatted with its label and user 0, then the password-security
        // entry.
        assertEquals(2, rows.getCount());
        assertEquals(lock.getString(R.string.feature_app_item, "Diary", 0), rows.getItemAtPosition(0));
        assertEquals(lock.getString(R.string.lock_password_security), rows.getItemAtPosition(1));

        // Clicking row 0 locks the clone, so LockManager then holds exactly (PKG, 0).
        rows.performItemClick(null, 0, 0);
        assertEquals(List.of(new BaseAppInfo(PKG, 0)), LockManager.getInstance().getLockedApps());
        // A newly built lock screen shows row 0 checked, so the state is read back, not held only
        // by the first screen's views.
        assertTrue(((ListView) openLock().findViewById(R.id.lv_feature)).isItemChecked(0));
    }

    @Test
    public void doubleLockAsksForANewPatternStoresItAndReadsBackOn() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SeparationSettingActivity.start(home, 0, PKG);
        Intent open = shadowOf(home).getNextStartedActivity();
        SeparationSettingActivity settings = Robolectric.buildActivity(SeparationSettingActivity.class, open).setup().get();
        // Starts off, because stopServer clears the flag after every test.
        assertFalse(settings.mTvDoubleLock.getSwitchIsChecked());

        // No lock pattern exists yet in this test, so turning the switch on asks for a new one
        // through ChooseLockPatternActivity.
        settings.mTvDoubleLock.performClick();
        Intent ask = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ChooseLockPatternActivity.class.getName(), ask.getComponent().getClassName());
        ChooseLockPatternActivity choose = Robolectric.buildActivity(ChooseLockPatternActivity.class, ask).setup().get();
        // The first draw enters the pattern; the identical second draw confirms it and finishes
        // the screen.
        draw(choose, R.id.btn_pattern_6, R.id.btn_pattern_4, R.id.btn_pattern_0, R.id.btn_pattern_2);
        draw(choose, R.id.btn_pattern_6, R.id.btn_pattern_4, R.id.btn_pattern_0, R.id.btn_pattern_2);
        assertTrue(choose.isFinishing());
        // The stored string is each cell's number plus one: cells 6,4,0,2 become "7513".
        assertEquals("7513", LockPrefs.getLockString());
        // Hands choose's result code and data to settings, since the two activities are built
        // separately; the checks below depend on it.
        shadowOf(settings).receiveResult(ask, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        assertTrue(settings.mTvDoubleLock.getSwitchIsChecked());
        assertTrue(AppSettingsManager.get().isDoubleLock(PKG, 0));
        settings.finish();
        // Reopening with the same intent shows the switch on, so the value comes from
        // AppSettingsManager and not from the closed screen.
        SeparationSettingActivity again = Robolectric.buildActivity(SeparationSettingActivity.class, open).setup().get();
        assertTrue(again.mTvDoubleLock.getSwitchIsChecked());
    }

    @Test
    public void clearingLocksEmptiesThem() {
        LockActivity lock = openLockFromMyTab();
        ((ListView) lock.findViewById(R.id.lv_feature)).performItemClick(null, 0, 0);
        // Locks the clone first so there is something to clear.
        assertEquals(1, LockManager.getInstance().getLockedApps().size());

        ((TitleBar) lock.findViewById(R.id.feature_titlebar)).getRightText().performClick();
        // The title bar's right text is the clear action; the screen finishes asynchronously, so
        // the test waits for isFinishing.
        FeatureSteps.waitFor(lock::isFinishing);
        assertEquals(lock.getString(R.string.lock_cleared), ShadowToast.getTextOfLatestToast());
        assertTrue(LockManager.getInstance().getLockedApps().isEmpty());
        // Clearing also turns the lock off and empties the stored pattern, not just the locked
        // list.
        assertFalse(LockPrefs.isLockEnabled());
        assertEquals("", LockPrefs.getLockString());
        // A fresh lock screen shows row 0 unchecked.
        assertFalse(((ListView) openLock().findViewById(R.id.lv_feature)).isItemChecked(0));
    }

    @Test
    public void withAPatternSetTheLockTileAsksForItAndRefusesAWrongOne() {
        // Sets the pattern 0,1,2,5, so the lock tile now leads to the confirm screen instead of
        // the choose screen.
        openLockFromMyTab();
        // The My tab marks the lock tile, not its neighbour, as on.
        RecyclerView tools = FeatureSteps.layout(FeatureSteps.openMyTab().recommendFunctionRecyclerView);
        assertEquals(View.VISIBLE, tools.getChildAt(0).findViewById(R.id.iv_tips).getVisibility());
        assertEquals(View.GONE, tools.getChildAt(1).findViewById(R.id.iv_tips).getVisibility());
        Intent ask = tapLockTile();
        assertEquals(ConfirmLockPatternActivity.class.getName(), ask.getComponent().getClassName());
        ConfirmLockPatternActivity confirm = Robolectric.buildActivity(ConfirmLockPatternActivity.class, ask).setup().get();

        // 0,1,2,3 differs from the set pattern only in its last cell; it is refused with a toast
        // and the screen stays open.
        draw(confirm, R.id.btn_pattern_0, R.id.btn_pattern_1, R.id.btn_pattern_2, R.id.btn_pattern_3);
        assertEquals(confirm.getString(R.string.lock_pattern_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());

        // The right pattern finishes the confirm screen and starts LockActivity.
        draw(confirm, R.id.btn_pattern_0, R.id.btn_pattern_1, R.id.btn_pattern_2, R.id.btn_pattern_5);
        assertTrue(confirm.isFinishing());
        assertEquals(LockActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedCloneOpensOnlyAfterTheRightPattern() {
        LockActivity lock = openLockFromMyTab();
        ((ListView) lock.findViewById(R.id.lv_feature)).performItemClick(null, 0, 0);

        // Launching a locked clone starts ConfirmLockPatternActivity instead of the clone's Main.
        StubActivity clone = launch();
        Intent ask = shadowOf(clone).getNextStartedActivity();
        assertEquals(ConfirmLockPatternActivity.class.getName(), ask.getComponent().getClassName());
        ConfirmLockPatternActivity confirm = Robolectric.buildActivity(ConfirmLockPatternActivity.class, ask).setup().get();
        draw(confirm, R.id.btn_pattern_0, R.id.btn_pattern_1, R.id.btn_pattern_2, R.id.btn_pattern_3);
        assertFalse(confirm.isFinishing());
        // Backing out after a wrong pattern. The result handed back makes the stub activity finish
        // without starting anything.
        confirm.onBackPressed();
        // Null data: only the result code is handed back.
        shadowOf(clone).receiveResult(ask, shadowOf(confirm).getResultCode(), null);
        assertTrue(clone.isFinishing());
        assertNull(shadowOf(clone).getNextStartedActivity());

        clone = launch();
        ask = shadowOf(clone).getNextStartedActivity();
        confirm = Robolectric.buildActivity(ConfirmLockPatternActivity.class, ask).setup().get();
        // After the right pattern, the result handed back lets the stub go on to start PKG +
        // ".Main".
        draw(confirm, R.id.btn_pattern_0, R.id.btn_pattern_1, R.id.btn_pattern_2, R.id.btn_pattern_5);
        shadowOf(clone).receiveResult(ask, shadowOf(confirm).getResultCode(), null);
        assertEquals(new ComponentName(PKG, PKG + ".Main"), shadowOf(clone).getNextStartedActivity().getComponent());
    }

    @Test
    public void anUnlockedCloneOpensAtOnceAndItsDoubleLockAsks() {
        openLockFromMyTab();
        // A clone that is not locked starts its Main at once.
        assertEquals(new ComponentName(PKG, PKG + ".Main"), shadowOf(launch()).getNextStartedActivity().getComponent());

        // Setting the double lock directly makes the next launch ask for the pattern, even though
        // the clone is not in the locked list.
        AppSettingsManager.get().setDoubleLock(PKG, 0, true);
        assertEquals(ConfirmLockPatternActivity.class.getName(),
                shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
    }

    // helpers

    /** Launches the clone as the opening screen does, and opens the engine's activity it runs in. */
    private static StubActivity launch() {
        // Fails at once if the engine refuses the launch, instead of later on a missing activity.
        assertTrue(VirtualAppManager.get().launchApp(PKG, 0));
        return FeatureSteps.openInEngine();
    }

    /** My tab, "lock": with no pattern yet it asks for one, drawn twice, then opens the lock screen. */
    private LockActivity openLockFromMyTab() {
        Intent ask = tapLockTile();
        assertEquals(ChooseLockPatternActivity.class.getName(), ask.getComponent().getClassName());
        ChooseLockPatternActivity choose = Robolectric.buildActivity(ChooseLockPatternActivity.class, ask).setup().get();
        // Drawing the same cells twice enters and confirms the first pattern; after that the lock
        // is enabled and choose starts LockActivity.
        draw(choose, R.id.btn_pattern_0, R.id.btn_pattern_1, R.id.btn_pattern_2, R.id.btn_pattern_5);
        draw(choose, R.id.btn_pattern_0, R.id.btn_pattern_1, R.id.btn_pattern_2, R.id.btn_pattern_5);
        assertTrue(LockPrefs.isLockEnabled());
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
        return openLock(next);
    }

    /** Opens the My tab and taps its "lock" tile; returns the screen it starts. */
    private static Intent tapLockTile() {
        return FeatureSteps.tapGridItem(FeatureSteps.openMyTab().recommendFunctionRecyclerView, R.string.lock);
    }

    private static LockActivity openLock() {
        // Opens the lock screen from the activity's own intent, the way it is entered on a later
        // visit.
        return openLock(LockActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    private static LockActivity openLock(Intent intent) {
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        ListView rows = lock.findViewById(R.id.lv_feature);
        // The rows load asynchronously; waiting until there is at least one keeps callers from
        // reading an empty list.
        FeatureSteps.waitFor(() -> rows.getCount() > 0);
        return lock;
    }

    /** Taps the cells in order, then "next". */
    private static void draw(Activity screen, int... cells) {
        for (int cell : cells) {
            screen.findViewById(cell).performClick();
        }
        // "next" commits the drawn cells, and idling lets the toast or the started activity appear
        // before callers check them.
        screen.findViewById(R.id.btn_lock_next).performClick();
        FeatureSteps.idle();
    }
}
