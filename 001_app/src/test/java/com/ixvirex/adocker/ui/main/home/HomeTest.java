/*
 * Drives the Home tab end to end under Robolectric. Each test starts the API server stub, installs
 * two device apps and builds MainActivity, then clones apps through the picker and taps or
 * long-presses tiles. Results are checked in both the Home adapter's data and VirtualAppManager's
 * install and running state. Tiles are compared as package#userId strings, so the order and the
 * space of each copy are part of every assertion. The helpers share the main field, and pick waits
 * for one new finished tile, so apps are picked one at a time.
 */
package com.ixvirex.adocker.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.virtual.manager.VirtualAppManager;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.IndexAppInfo;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.home.batchuninst.BatchUninstallActivity;
import com.ixvirex.adocker.ui.main.home.separationset.SeparationSettingActivity;
import com.ixvirex.adocker.ui.main.home.selectapp.ListAppActivity;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import data.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The Home tab as a user meets it, with two apps (Alpha, Bravo) on the device. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String ALPHA = "com.example.alpha";
    private static final String BRAVO = "com.example.bravo";

    /**
     * Each test instance gets its own ApiServerStub; setUp starts it and stopServer stops it after
     * the test.
     */
    private final ApiServerStub server = new ApiServerStub();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before MainActivity is built, so the screen's first requests reach
        // it.
        FeatureSteps.startServer(server);
        FeatureSteps.installOnDevice(ALPHA, "Alpha");
        FeatureSteps.installOnDevice(BRAVO, "Bravo");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the start-up work that MainActivity posted finish before a test touches
        // Home.
        FeatureSteps.idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeStartsEmpty() {
        RecyclerView launcher = FeatureSteps.home(main).mLauncherView;
        // The list fills asynchronously, so the test waits for the empty-state view instead of
        // checking at once.
        FeatureSteps.waitFor(() -> launcher.findViewById(R.id.tv_home_empty) != null);
        assertEquals(0, HomeFragment.getAdapter(FeatureSteps.home(main)).getData().size());
    }

    @Test
    public void pickerGroupsTheDeviceAppsByLetter() {
        ListAppActivity picker = openPicker();
        List<String> rows = new ArrayList<>();
        // Title rows carry only the letter index and app rows the package name, so the list reads
        // like the screen does.
        for (IndexAppInfo info : ListAppActivity.getAdapter(picker).getData()) {
            rows.add(info.isTitle() ? "[" + info.getIndex() + "]" : info.getPackageName());
        }
        // Expected order: title A, Alpha, title B, Bravo.
        assertEquals(List.of("[A]", ALPHA, "[B]", BRAVO), rows);
    }

    @Test
    public void searchByNameFindsOne() {
        ListAppActivity picker = openPicker();
        // The adapter is read straight after setText without idling, so the filter must apply at
        // once.
        picker.mSearchView.setText("brav");
        List<IndexAppInfo> shown = ListAppActivity.getAdapter(picker).getData();
        List<String> apps = new ArrayList<>();
        for (IndexAppInfo info : shown) {
            // Title rows are dropped so only the apps that matched are compared.
            if (!info.isTitle()) {
                apps.add(info.getPackageName());
            }
        }
        assertEquals(List.of(BRAVO), apps);
        assertEquals(View.GONE, picker.searchNoContentView.getVisibility());
    }

    @Test
    public void searchMatchingNothingShowsTheEmptyResult() {
        ListAppActivity picker = openPicker();
        picker.mSearchView.setText("zulu");
        // With no match, the empty-result view is shown and the content layout is hidden.
        assertEquals(View.VISIBLE, picker.searchNoContentView.getVisibility());
        assertEquals(View.GONE, picker.mContentLayout.getVisibility());
    }

    @Test
    public void pickingTwoClonesThemAndHomeShowsBoth() {
        pick(ALPHA);
        pick(BRAVO);
        // Each first copy goes to space 0, and tiles appear in the order the apps were picked.
        assertEquals(List.of(ALPHA + "#0", BRAVO + "#0"), tiles());
        assertTrue(VirtualAppManager.get().isAppInstalled(0, ALPHA));
        assertTrue(VirtualAppManager.get().isAppInstalled(0, BRAVO));
    }

    @Test
    public void aLaterStartListsTheClonesAgain() {
        // The apps are picked in reverse order, and the end compares sets, so the order the reload
        // gives does not matter.
        pick(BRAVO);
        pick(ALPHA);
        // A fresh MainActivity must load the clones itself, which shows they outlive the first
        // screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeatureSteps.waitFor(() -> HomeFragment.getAdapter(FeatureSteps.home(main)).getData().size() == 2);
        assertEquals(Set.of(ALPHA + "#0", BRAVO + "#0"), Set.copyOf(tiles()));
    }

    @Test
    public void pickingOneAgainMakesASecondCopyInANewSpace() {
        pick(ALPHA);
        // The add is reported once: acknowledged, it is recorded under the key the next report checks.
        FeatureSteps.waitFor(() -> ADockerApp.getApp().dataManager.isEnabledFor("Behavior", 2 + 101));
        pick(ALPHA);
        // A second copy of the same package goes to space 1 and is listed after the first.
        assertEquals(List.of(ALPHA + "#0", ALPHA + "#1"), tiles());
        assertTrue(VirtualAppManager.get().isAppInstalled(1, ALPHA));
        // Exactly one Behavior event with result 101 reaches the server, although Alpha was added
        // twice.
        assertEquals(1, server.getReportedEvents().stream()
                .filter(e -> "Behavior".equals(e.get("pageName")) && ((Number) e.get("result")).intValue() == 101).count());
    }

    @Test
    public void batchAddTakesASecondCopyOfAClonedApp() {
        pick(ALPHA);
        ListAppActivity picker = openPicker();
        // The right text of the title bar switches the picker into batch mode; position 1 is then
        // Alpha's row, below its A title at 0.
        picker.mTitleBar.getRightText().performClick();
        FeatureSteps.idle();
        View row = FeatureSteps.layout(picker.mRecyclerView).findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.iv_add_app_icon).performClick();
        FeatureSteps.idle();
        // One plus tap raises the row's count to 1, although Alpha already has a clone.
        assertEquals(1, ListAppActivity.getAdapter(picker).getData().get(1).getCount());
    }

    @Test
    public void tappingACloneLaunchesItThroughTheOpeningScreen() {
        pick(ALPHA);
        // Tapping a tile does not start the app directly; it starts the opening screen, whose
        // class is checked by name.
        tile(0).performClick();
        Intent opening = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ixvirex.adocker.ui.main.home.open.SeparationOpeningActivity",
                opening.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(
                com.ixvirex.adocker.ui.main.home.open.SeparationOpeningActivity.class, opening).setup().get();
        FeatureSteps.idle();
        // The clone itself is started from the activity that FeatureSteps.openInEngine returns,
        // and the intent must target Alpha's Main component.
        Intent started = shadowOf(FeatureSteps.openInEngine()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName(ALPHA, ALPHA + ".Main"), started.getComponent());
        assertTrue(VirtualAppManager.get().isAppRunning(ALPHA, 0));
        // Once it has handed off, the opening screen finishes and shows the no-ads text.
        assertTrue(screen.isFinishing());
        assertEquals(main.getString(R.string.splash_no_ads),
                ((TextView) screen.findViewById(R.id.vip_no_ads)).getText().toString());
    }

    @Test
    public void longPressUninstallRemovesTheClone() {
        pick(ALPHA);
        pick(BRAVO);
        // A long press opens a popup menu, and chooseFromMenu picks the item by its title text.
        tile(0).performLongClick();
        FeatureSteps.idle();
        chooseFromMenu(R.string.unloding_separation);
        // Confirmation goes through the uninstall_app dialog; the wait is needed because removal
        // completes asynchronously.
        clickDialogButton("uninstall_app", R.id.button3);
        FeatureSteps.waitFor(() -> !VirtualAppManager.get().isInstalled(ALPHA));
        assertEquals(List.of(BRAVO + "#0"), tiles());
    }

    @Test
    public void aNewCopyTakesTheFirstFreeSpace() {
        pick(ALPHA);
        pick(ALPHA);
        // Three picks take spaces 0, 1 and 2; removing the tile at position 1 frees space 1.
        pick(ALPHA);
        tile(1).performLongClick();
        chooseFromMenu(R.string.unloding_separation);
        clickDialogButton("uninstall_app", R.id.button3);
        FeatureSteps.waitFor(() -> !VirtualAppManager.get().isAppInstalled(1, ALPHA));
        assertTrue(VirtualAppManager.get().isAppInstalled(0, ALPHA));

        pick(ALPHA);
        // The new copy reuses space 1, the lowest free one, yet its tile is appended at the end,
        // giving #0, #2, #1.
        assertEquals(List.of(ALPHA + "#0", ALPHA + "#2", ALPHA + "#1"), tiles());
        assertTrue(VirtualAppManager.get().isAppInstalled(1, ALPHA));
    }

    @Test
    public void cloneSettingsShowTheNameAndKeepTheSwitches() {
        pick(ALPHA);
        tile(0).performLongClick();
        chooseFromMenu(R.string.separation_setting);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SeparationSettingActivity settings = Robolectric.buildActivity(SeparationSettingActivity.class, intent).setup().get();
        FeatureSteps.idle();
        assertEquals("Alpha", settings.mAppName.getText().toString());
        // A new clone starts with notifications on and double lock off.
        assertTrue(settings.mTvNotificationManager.getSwitchIsChecked());
        assertFalse(settings.mTvDoubleLock.getSwitchIsChecked());

        settings.mTvNotificationManager.performClick();
        // Double lock starts another activity for result, so its switch shows checked only after a
        // RESULT_OK reply is handed back.
        settings.mTvDoubleLock.performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        assertTrue(settings.mTvDoubleLock.getSwitchIsChecked());
        settings.finish();

        // A second screen built from the same intent reads the stored values, showing the switches
        // were saved and not just drawn.
        SeparationSettingActivity again = Robolectric.buildActivity(SeparationSettingActivity.class, intent).setup().get();
        FeatureSteps.idle();
        assertFalse(again.mTvNotificationManager.getSwitchIsChecked());
        assertTrue(again.mTvDoubleLock.getSwitchIsChecked());
    }

    /**
     * The native graphics mode gives real text measurement, so the width checks compare against
     * actual glyph widths.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void pickerRowsShowTheirNamesAndTheBatchPlusInsideTheRow() {
        ListAppActivity picker = openPicker();
        picker.mTitleBar.getRightText().performClick();
        FeatureSteps.idle();
        View row = picker.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        TextView name = row.findViewById(R.id.add_app_name);
        assertEquals("Alpha", name.getText().toString());
        // The name view must be at least as wide as the drawn text, so the label is not cut off.
        assertTrue(name.getWidth() >= name.getPaint().measureText("Alpha"));
        View plus = row.findViewById(R.id.iv_add_app_icon);
        // The plus must sit to the right of the name and end inside the row's right padding.
        assertTrue(plus.getLeft() > name.getRight() && plus.getRight() <= row.getWidth() - row.getPaddingRight());
    }

    @Test
    public void theEmptyTextSpansTheRowAndTheLayoutSwitchChangesTheTilesAtOnce() {
        RecyclerView launcher = FeatureSteps.home(main).mLauncherView;
        FeatureSteps.waitFor(() -> launcher.findViewById(R.id.tv_home_empty) != null);
        // The empty text fills the launcher's inner width, e.g. 1080 wide with 16 padding on each
        // side gives 1048.
        assertEquals(launcher.getWidth() - launcher.getPaddingLeft() - launcher.getPaddingRight(),
                launcher.findViewById(R.id.tv_home_empty).getWidth());

        pick(ALPHA);
        int grid = ((android.widget.LinearLayout) tile(0)).getOrientation();
        FeatureSteps.home(main).mChangeLayout.performClick();
        FeatureSteps.idle();
        // LinearLayout's HORIZONTAL is 0 and VERTICAL is 1, so VERTICAL + HORIZONTAL - grid is the
        // other orientation: 1 maps to 0 and 0 maps to 1.
        assertEquals(android.widget.LinearLayout.VERTICAL + android.widget.LinearLayout.HORIZONTAL - grid,
                ((android.widget.LinearLayout) tile(0)).getOrientation());
    }

    @Test
    public void batchUninstallRemovesTheCloneWithItsDisguise() {
        pick(ALPHA);
        // A favorites entry for Alpha in space 0 with its own label is the disguise that the batch
        // uninstall must also delete.
        AppInfoEntity disguise = new AppInfoEntity(ALPHA, 0);
        disguise.setLabel("Clock");
        ADockerApp.getApp().dataManager.insertFavorites(disguise);
        BatchUninstallActivity batch = Robolectric.buildActivity(BatchUninstallActivity.class).setup().get();
        RecyclerView list = FeatureSteps.layout(batch.findViewById(R.id.rv_batch_uninstall));
        // Tapping row 0 selects the only clone before the uninstall button is pressed.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        batch.findViewById(R.id.btn_uninstall).performClick();
        FeatureSteps.waitFor(() -> tiles().isEmpty());
        assertFalse(VirtualAppManager.get().isInstalled(ALPHA));
        assertTrue(ADockerApp.getApp().dataManager.getAllFavorites().isEmpty());
    }

    // helpers

    private ListAppActivity openPicker() {
        // The picker is reached through the bottom bar's add button; the helper then waits until
        // the adapter holds rows.
        main.findViewById(R.id.btn_nav_add).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ListAppActivity.class.getName(), intent.getComponent().getClassName());
        ListAppActivity picker = Robolectric.buildActivity(ListAppActivity.class, intent).setup().get();
        FeatureSteps.waitFor(() -> ListAppActivity.getAdapter(picker).getData().size() > 0);
        return picker;
    }

    /** "+", tap the app's row, back on Home with the result, until its tile is ready. */
    private void pick(String pkg) {
        // The tile count is taken before the picker opens, so the wait below knows which index the
        // new tile gets.
        int before = HomeFragment.getAdapter(FeatureSteps.home(main)).getData().size();
        ListAppActivity picker = openPicker();
        RecyclerView list = picker.mRecyclerView;
        List<IndexAppInfo> rows = ListAppActivity.getAdapter(picker).getData();
        int position = -1;
        // Titles are skipped; if the package appears twice the last match wins, and a missing
        // package leaves -1, so no view holder is found and the tap fails.
        for (int i = 0; i < rows.size(); i++) {
            if (!rows.get(i).isTitle() && pkg.equals(rows.get(i).getPackageName())) {
                position = i;
            }
        }
        // Laying out the list first creates the view holders that the position lookup needs.
        FeatureSteps.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A tapped row finishes the picker at once; its result intent is handed to MainActivity by
        // hand, because the activities were built separately.
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Waits for the adapter to grow by one and for the tile at index before to stop loading,
        // e.g. with 2 tiles, index 2 must exist and be ready.
        FeatureSteps.waitFor(() -> HomeFragment.getAdapter(FeatureSteps.home(main)).getData().size() == before + 1
                && !HomeFragment.getAdapter(FeatureSteps.home(main)).getData().get(before).isLoading());
    }

    private List<String> tiles() {
        List<String> tiles = new ArrayList<>();
        for (VirtualAppInfo info : HomeFragment.getAdapter(FeatureSteps.home(main)).getData()) {
            // Format is package#userId, e.g. com.example.alpha#1 for a copy in space 1.
            tiles.add(info.getPackageName() + "#" + info.getUserId());
        }
        return tiles;
    }

    private View tile(int position) {
        // Layout runs first so the view holder at the position exists before it is looked up.
        return FeatureSteps.layout(FeatureSteps.home(main).mLauncherView).findViewHolderForAdapterPosition(position).itemView;
    }

    private void chooseFromMenu(int titleRes) {
        // Takes the newest PopupWindow from the application's shadow; a missing item fails with
        // its title in the message.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        android.view.ViewGroup items = (android.view.ViewGroup) menu.getContentView();
        String title = main.getString(titleRes);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
                FeatureSteps.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private void clickDialogButton(String tag, int buttonId) {
        // The dialog may belong to the Home fragment's child manager or to the activity's manager,
        // so both are searched, in that order.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                FeatureSteps.home(main).getChildFragmentManager().findFragmentByTag(tag);
        if (dialog == null) {
            dialog = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        }
        assertNotNull(tag, dialog);
        dialog.getDialog().findViewById(buttonId).performClick();
        FeatureSteps.idle();
    }
}
