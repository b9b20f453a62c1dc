/*
 * Covers the cleaning whitelist. One test adds a clone to the list and checks that it is still
 * there after the screen is reopened. The other keeps one of two running clones and checks that
 * "Clean now" stops only the other. Rows are read from the BaseQuickAdapter's data after idling,
 * and tapping a row's view toggles that clone. A header row comes first, so app rows start at
 * position 1.
 */
package com.ixvirex.adocker.ui.main.setting.whitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.shared.core.ui.main.setting.whitelist.CleanWhiteListPresenterImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.home.clean.CleanupActivity;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.virtual.manager.VirtualAppManager;
import store.flags.FlagStore;

/** Keeping a clone out of cleaning, and cleaning. */
@RunWith(RobolectricTestRunner.class)
public class CleanWhiteListTest {

    @After
    public void idle() {
        // Runs pending work so it does not carry into the next test.
        FeatureSteps.idle();
    }

    @Test
    public void anAddedAppStaysOnTheListAfterReopening() {
        FlagStore.markDone("show_welcome_dialog");
        String pkg = "com.example.notes";
        FeatureSteps.cloneDirectly(pkg, null);

        CleanWhiteListActivity first = Robolectric.buildActivity(CleanWhiteListActivity.class).setup().get();
        List<CleanWhiteListContact.AppData> rows = rows(first);
        // With nothing kept yet, the only header is the "others" one, and the list holds just that
        // header and the one clone.
        assertEquals(first.getString(R.string.clean_white_list_others), rows.get(0).getHeader());
        assertEquals(2, rows.size());
        FeatureSteps.layout(first.mRecyclerView).getChildAt(0).performClick(); // the header is no app
        assertFalse(ADockerApp.getApp().dataManager.isEnabledFor(CleanWhiteListPresenterImpl.KEY_PREFIX + "null@", 0));
        // Child 1 is the clone; tapping it keeps it, and idling lets the change be stored before
        // the screen closes.
        FeatureSteps.layout(first.mRecyclerView).getChildAt(1).performClick();
        FeatureSteps.idle();
        first.finish();

        CleanWhiteListActivity reopened = Robolectric.buildActivity(CleanWhiteListActivity.class).setup().get();
        rows = rows(reopened);
        // After reopening, the header is the whitelist one, and the clone is checked and shows its
        // delete icon.
        assertEquals(reopened.getString(R.string.clean_white_list), rows.get(0).getHeader());
        assertEquals(pkg, rows.get(1).getPackageName());
        assertTrue(rows.get(1).isChecked());
        assertEquals(View.VISIBLE,
                FeatureSteps.layout(reopened.mRecyclerView).getChildAt(1).findViewById(R.id.iv_app_del).getVisibility());
    }

    @Test
    public void cleaningNowStopsTheRunningAppsThatAreNotOnTheList() {
        FlagStore.markDone("show_welcome_dialog");
        String kept = "com.example.notes";
        String stopped = "com.example.chat";
        FeatureSteps.cloneDirectly(kept, null);
        FeatureSteps.cloneDirectly(stopped, null);
        CleanWhiteListActivity list = Robolectric.buildActivity(CleanWhiteListActivity.class).setup().get();

        CleanupActivity cleanup = cleanNow(list);
        // No clone is running yet, so clean-up reports nothing to stop.
        assertTrue(FeatureSteps.shows(cleanup.getWindow().getDecorView(), cleanup.getString(R.string.cleanup_nothing)));

        assertTrue(VirtualAppManager.get().launchApp(kept, 0));
        assertTrue(VirtualAppManager.get().launchApp(stopped, 0));
        // Drops the activities the launches started, so cleanNow's getNextStartedActivity gets the
        // clean-up screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        List<CleanWhiteListContact.AppData> rows = rows(list);
        // Finds the kept clone's row by package, since header rows shift the positions.
        for (int i = 0; i < rows.size(); i++) {
            if (kept.equals(rows.get(i).getPackageName())) {
                FeatureSteps.layout(list.mRecyclerView).getChildAt(i).performClick();
            }
        }
        FeatureSteps.idle();

        cleanup = cleanNow(list);
        // Only the clone off the list is stopped, and the message reports a count of 1.
        assertTrue(VirtualAppManager.get().isAppRunning(kept, 0));
        assertFalse(VirtualAppManager.get().isAppRunning(stopped, 0));
        assertTrue(FeatureSteps.shows(cleanup.getWindow().getDecorView(), cleanup.getString(R.string.cleanup_stopped, 1)));
    }

    /** Taps "Clean now" and opens the clean-up screen it starts. */
    private static CleanupActivity cleanNow(CleanWhiteListActivity list) {
        list.flashClean.performClick();
        // flashClean starts CleanupActivity, which is built from that started intent.
        return Robolectric.buildActivity(CleanupActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<CleanWhiteListContact.AppData> rows(CleanWhiteListActivity activity) {
        // Idles first so the adapter holds the loaded rows.
        FeatureSteps.idle();
        return ((BaseQuickAdapter<CleanWhiteListContact.AppData, ?>) activity.mRecyclerView.getAdapter()).getData();
    }
}
