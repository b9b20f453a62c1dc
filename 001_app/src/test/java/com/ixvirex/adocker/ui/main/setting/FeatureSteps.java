/*
 * Static helpers shared by the UI tests, all run on Robolectric's main looper, with no state of
 * their own apart from the static payment hook in PayTask. Setup comes first: startServer points
 * the app at the stub server, and signIn then logs a session in with the code the server recorded.
 * Device helpers register a fake installed app through the shadow package manager so that the
 * clone engine or the Home picker can use it. Navigation helpers open tabs, find fragments, lay
 * views out and tap items. Asynchronous work is awaited with idle, which drains the main looper,
 * or with waitFor, which polls a condition until a deadline.
 */
package com.ixvirex.adocker.ui.main.setting;

import static org.junit.Assert.assertEquals;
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.network.api.ApiServiceImpl;
import app.virtual.manager.VirtualAppManager;
import app.virtual.stub.StubActivity;
import com.alipay.sdk.app.PayTask;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.IndexAppInfo;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.data.network.model.PhoneSendRequest;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.home.HomeFragment;
import com.ixvirex.adocker.ui.main.home.selectapp.ListAppActivity;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.vip.buy.BuyVipActivity;

import data.manager.UserSession;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import store.flags.FlagStore;

/**
 * The steps shared by the app's tests: start the API server stand-in, sign in, put an app on the
 * device and clone it, open the My tab and tap its items, pay for VIP, lay out views and let the
 * main thread run.
 */
public final class FeatureSteps {

    private FeatureSteps() {
    }

    /** Starts the API server stand-in, points the app at it and marks the consent given; returns its URL. */
    public static String startServer(ApiServerStub server) throws IOException {
        // start returns the base URL that the app's API client is then pointed at; this must
        // happen before any screen makes a request.
        String base = server.start();
        ApiServiceImpl.setBaseUrl(base);
        // Marking this flag done keeps the welcome dialog from appearing over the screens under
        // test.
        FlagStore.markDone("show_welcome_dialog");
        return base;
    }

    public static UserSession signIn(ApiServerStub server, String phone) {
        return signIn(server, ADockerApp.getApp().dataManager, phone);
    }

    /** Signs the session in with the code the API server stand-in sent to the phone. */
    public static UserSession signIn(ApiServerStub server, UserSession session, String phone) {
        // blockingGet waits for each call to finish, so the server has recorded the code before it
        // is read on the next line.
        session.sendPhoneCode(new PhoneSendRequest(phone)).blockingGet();
        LoginResponse response = session.login(new LoginRequest(phone, server.getSentCode(phone), "device")).blockingGet();
        // The session's user is replaced with one built from the login response, so later VIP and
        // name checks read the server's data.
        session.setUser(new User(response.getUser()));
        return session;
    }

    /** Puts the app on the device, with a launcher activity and an APK path the engine reads. */
    public static void installOnDevice(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        // This sourceDir is the same path that cloneDirectly passes to the engine, so the two must
        // stay in step.
        ai.sourceDir = "/data/app/" + pkg + "/base.apk";
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity with a MAIN/LAUNCHER filter is registered so that lookups for
        // launchable apps find this package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Puts the app on the device and clones it into space 0 through the engine, without the picker. */
    public static void cloneDirectly(String pkg, String label) {
        installOnDevice(pkg, label);
        // The install result must report success, or the test fails here rather than at a later
        // step.
        assertTrue(VirtualAppManager.get().installPackage("/data/app/" + pkg + "/base.apk", 0, false).success);
    }

    /** Opens the engine's stub activity that the last launch started, as the engine runs a clone. */
    public static StubActivity openInEngine() {
        Intent stub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The last start must be the engine's stub activity; any other class fails the assertion
        // before the build.
        assertEquals(StubActivity.class.getName(), stub.getComponent().getClassName());
        return Robolectric.buildActivity(StubActivity.class, stub).setup().get();
    }

    /** "+" on Home, the app's row in the picker, back on Home until its tile is ready. */
    public static void cloneFromPicker(MainActivity main, String pkg) {
        main.findViewById(R.id.btn_nav_add).performClick();
        // Removes the picker's start from the plain started queue, so later next-started checks do
        // not return it; the for-result record is read on the next line.
        shadowOf(main).getNextStartedActivity();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ListAppActivity picker = Robolectric.buildActivity(ListAppActivity.class, intent).setup().get();
        waitFor(() -> ListAppActivity.getAdapter(picker).getData().size() > 0);
        List<IndexAppInfo> rows = ListAppActivity.getAdapter(picker).getData();
        // Stays -1 if no non-title row has this package, and the loop has no break, so when
        // several rows match, the last one wins.
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (!rows.get(i).isTitle() && pkg.equals(rows.get(i).getPackageName())) {
                position = i;
            }
        }
        // The recycler must be measured and laid out before it has view holders to click.
        layout(picker.mRecyclerView);
        picker.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The picker's result intent is handed back to MainActivity, as the platform would when
        // the picker finishes with RESULT_OK.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The wait ends only when the first Home tile exists and is no longer in its loading
        // state.
        waitFor(() -> HomeFragment.getAdapter(home(main)).getData().size() > 0
                && !HomeFragment.getAdapter(home(main)).getData().get(0).isLoading());
    }

    /** Long-presses the first Home tile and picks the menu item with this title. */
    public static void chooseFromTileMenu(MainActivity main, int titleRes) {
        main.findViewById(R.id.btn_nav_home).performClick();
        RecyclerView tiles = home(main).mLauncherView;
        layout(tiles);
        tiles.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        // Every child of the popup's content view is read as a TextView; the first one whose text
        // matches is clicked.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (main.getString(titleRes).contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Reached only when no popup item has the title.
        throw new AssertionError("no menu item " + main.getString(titleRes));
    }

    /** Whether the view, or a view inside it, shows this text. */
    public static boolean shows(View view, String text) {
        // A TextView is compared directly; a ViewGroup is searched depth-first through its
        // children; any other view gives false.
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static HomeFragment home(MainActivity main) {
        return fragment(main, HomeFragment.class);
    }

    /** Opens the main screen and its My tab, as a user taps it. */
    public static PersonalCenterFragment openMyTab() {
        return myTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    public static PersonalCenterFragment myTab(MainActivity main) {
        // Clicking the nav button and idling lets the tab's fragment transaction commit before the
        // lookup.
        main.findViewById(R.id.btn_nav_my).performClick();
        idle();
        return fragment(main, PersonalCenterFragment.class);
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of this type; a type that is not attached ends the
        // test with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the grid item with this title and answers the screen it starts. */
    public static Intent tapGridItem(RecyclerView grid, int titleRes) {
        // Only children that are laid out are searched, so the grid is laid out first; each child
        // must contain a tv_function_name TextView.
        layout(grid);
        String title = grid.getContext().getString(titleRes);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.contentEquals(((TextView) item.findViewById(R.id.tv_function_name)).getText())) {
                item.performClick();
                idle();
                // Gives null when the tap started nothing, for example when the item opens a
                // dialog instead.
                return shadowOf((Activity) grid.getContext()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no grid item " + title);
    }

    /** Pays on the VIP page the gate opened; the API stand-in marks the Alipay order paid. */
    public static void payForVip(ApiServerStub server, Intent vipPage) {
        assertEquals(BuyVipActivity.class.getName(), vipPage.getComponent().getClassName());
        // Every character after the length of the "out_trade_no=" prefix is taken as the order id
        // to mark paid, so the order info must start with that key.
        PayTask.payer = orderInfo -> {
            server.markOrderPaid(orderInfo.substring("out_trade_no=".length()));
            return "9000";
        };
        try {
            BuyVipActivity page = Robolectric.buildActivity(BuyVipActivity.class, vipPage).setup().get();
            // The pay button is pressed only once the page has loaded its product list.
            waitFor(() -> page.mRecyclerView.getAdapter().getItemCount() > 0);
            page.findViewById(R.id.tv_ok_pay).performClick();
            waitFor(page::isFinishing);
        } finally {
            // The static hook is cleared even when payment fails, so other tests do not pay
            // through it.
            PayTask.payer = null;
        }
        // The payment must have reached the session: its user is now a VIP.
        assertTrue(ADockerApp.getApp().dataManager.getUser().isVip());
    }

    public static void clickRow(ListView list, int position) {
        layout(list);
        // getChildAt takes the index of a laid-out child, so the position must fall among the rows
        // the 1080x1920 layout shows; the position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    public static String rowText(ListView list, int position) {
        // String.valueOf turns the adapter item into text, so a null item comes out as "null".
        return String.valueOf(list.getAdapter().getItem(position));
    }

    /** Lays the view out on a 1080x1920 screen, so a list has its rows; returns the view. */
    public static <T extends View> T layout(T view) {
        // EXACTLY specs fix the size at 1080x1920 whatever the view asks for, so the rows that fit
        // that height are created.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    public static void idle() {
        // Runs every task already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        // The 10,000 ms deadline is wall-clock time, while each round also advances the looper's
        // own clock by 200 ms, so delayed posts become due.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper runs before the first check, so a condition met by queued work passes on
            // the first round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short real sleep gives background threads, such as network calls, time to
                // post their results back to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
