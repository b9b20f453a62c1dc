package com.ixvirex.adocker.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.network.api.ApiServiceImpl;
import app.virtual.manager.VirtualAppManager;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.IndexAppInfo;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.home.separationset.SeparationSettingActivity;
import com.ixvirex.adocker.ui.main.home.selectapp.ListAppActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.flags.FlagStore;

/** The Home tab as a user meets it, with two apps (Alpha, Bravo) on the device. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String ALPHA = "com.example.alpha";
    private static final String BRAVO = "com.example.bravo";

    private final ApiServerStub server = new ApiServerStub();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ApiServiceImpl.setBaseUrl(server.start());
        FlagStore.markDone("show_welcome_dialog");
        installOnDevice(ALPHA, "Alpha");
        installOnDevice(BRAVO, "Bravo");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeStartsEmpty() {
        RecyclerView launcher = home().mLauncherView;
        waitFor(() -> launcher.findViewById(R.id.tv_home_empty) != null);
        assertEquals(0, HomeFragment.getAdapter(home()).getData().size());
    }

    @Test
    public void pickerGroupsTheDeviceAppsByLetter() {
        ListAppActivity picker = openPicker();
        List<String> rows = new ArrayList<>();
        for (IndexAppInfo info : ListAppActivity.getAdapter(picker).getData()) {
            rows.add(info.isTitle() ? "[" + info.getIndex() + "]" : info.getPackageName());
        }
        assertEquals(List.of("[A]", ALPHA, "[B]", BRAVO), rows);
    }

    @Test
    public void searchByNameFindsOne() {
        ListAppActivity picker = openPicker();
        picker.mSearchView.setText("brav");
        List<IndexAppInfo> shown = ListAppActivity.getAdapter(picker).getData();
        List<String> apps = new ArrayList<>();
        for (IndexAppInfo info : shown) {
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
        assertEquals(View.VISIBLE, picker.searchNoContentView.getVisibility());
        assertEquals(View.GONE, picker.mContentLayout.getVisibility());
    }

    @Test
    public void pickingTwoClonesThemAndHomeShowsBoth() {
        pick(ALPHA);
        pick(BRAVO);
        assertEquals(List.of(ALPHA + "#0", BRAVO + "#0"), tiles());
        assertTrue(VirtualAppManager.get().isAppInstalled(0, ALPHA));
        assertTrue(VirtualAppManager.get().isAppInstalled(0, BRAVO));
    }

    @Test
    public void aLaterStartListsTheClonesAgain() {
        pick(BRAVO);
        pick(ALPHA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> HomeFragment.getAdapter(home()).getData().size() == 2);
        assertEquals(Set.of(ALPHA + "#0", BRAVO + "#0"), Set.copyOf(tiles()));
    }

    @Test
    public void pickingOneAgainMakesASecondCopyInANewSpace() {
        pick(ALPHA);
        pick(ALPHA);
        assertEquals(List.of(ALPHA + "#0", ALPHA + "#1"), tiles());
        assertTrue(VirtualAppManager.get().isAppInstalled(1, ALPHA));
    }

    @Test
    public void tappingACloneLaunchesItThroughTheOpeningScreen() {
        pick(ALPHA);
        tile(0).performClick();
        Intent opening = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ixvirex.adocker.ui.main.home.open.SeparationOpeningActivity",
                opening.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(
                com.ixvirex.adocker.ui.main.home.open.SeparationOpeningActivity.class, opening).setup().get();
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName(ALPHA, ALPHA + ".Main"), started.getComponent());
        assertTrue(VirtualAppManager.get().isAppRunning(ALPHA, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void longPressUninstallRemovesTheClone() {
        pick(ALPHA);
        pick(BRAVO);
        tile(0).performLongClick();
        idle();
        chooseFromMenu(R.string.unloding_separation);
        clickDialogButton("uninstall_app", R.id.button3);
        waitFor(() -> !VirtualAppManager.get().isInstalled(ALPHA));
        assertEquals(List.of(BRAVO + "#0"), tiles());
    }

    @Test
    public void aNewCopyTakesTheFirstFreeSpace() {
        pick(ALPHA);
        pick(ALPHA);
        pick(ALPHA);
        tile(1).performLongClick();
        chooseFromMenu(R.string.unloding_separation);
        clickDialogButton("uninstall_app", R.id.button3);
        waitFor(() -> !VirtualAppManager.get().isAppInstalled(1, ALPHA));
        assertTrue(VirtualAppManager.get().isAppInstalled(0, ALPHA));

        pick(ALPHA);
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
        idle();
        assertEquals("Alpha", settings.mAppName.getText().toString());
        assertTrue(settings.mTvNotificationManager.getSwitchIsChecked());
        assertFalse(settings.mTvDoubleLock.getSwitchIsChecked());

        settings.mTvNotificationManager.performClick();
        settings.mTvDoubleLock.performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        assertTrue(settings.mTvDoubleLock.getSwitchIsChecked());
        settings.finish();

        SeparationSettingActivity again = Robolectric.buildActivity(SeparationSettingActivity.class, intent).setup().get();
        idle();
        assertFalse(again.mTvNotificationManager.getSwitchIsChecked());
        assertTrue(again.mTvDoubleLock.getSwitchIsChecked());
    }

    // helpers

    private void installOnDevice(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        ai.sourceDir = "/data/app/" + pkg + "/base.apk";
        ai.publicSourceDir = ai.sourceDir;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private HomeFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no Home");
    }

    private ListAppActivity openPicker() {
        main.findViewById(R.id.btn_nav_add).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ListAppActivity.class.getName(), intent.getComponent().getClassName());
        ListAppActivity picker = Robolectric.buildActivity(ListAppActivity.class, intent).setup().get();
        waitFor(() -> ListAppActivity.getAdapter(picker).getData().size() > 0);
        return picker;
    }

    /** "+", tap the app's row, back on Home with the result, until its tile is ready. */
    private void pick(String pkg) {
        int before = HomeFragment.getAdapter(home()).getData().size();
        ListAppActivity picker = openPicker();
        RecyclerView list = picker.mRecyclerView;
        List<IndexAppInfo> rows = ListAppActivity.getAdapter(picker).getData();
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (!rows.get(i).isTitle() && pkg.equals(rows.get(i).getPackageName())) {
                position = i;
            }
        }
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> HomeFragment.getAdapter(home()).getData().size() == before + 1
                && !HomeFragment.getAdapter(home()).getData().get(before).isLoading());
    }

    private List<String> tiles() {
        List<String> tiles = new ArrayList<>();
        for (VirtualAppInfo info : HomeFragment.getAdapter(home()).getData()) {
            tiles.add(info.getPackageName() + "#" + info.getUserId());
        }
        return tiles;
    }

    private View tile(int position) {
        RecyclerView launcher = home().mLauncherView;
        layout(launcher);
        return launcher.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private void chooseFromMenu(int titleRes) {
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        android.view.ViewGroup items = (android.view.ViewGroup) menu.getContentView();
        String title = main.getString(titleRes);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private void clickDialogButton(String tag, int buttonId) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                home().getChildFragmentManager().findFragmentByTag(tag);
        if (dialog == null) {
            dialog = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        }
        assertNotNull(tag, dialog);
        dialog.getDialog().findViewById(buttonId).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
