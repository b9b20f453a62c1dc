package com.ixvirex.adocker.ui.main.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.network.api.ApiServiceImpl;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.my.moresetting.MoreSettingActivity;
import com.ixvirex.adocker.ui.main.setting.permission.PermissionCheckActivity;
import com.ixvirex.adocker.ui.main.vip.buy.BuyVipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.flags.FlagStore;

/** The My tab as a new, logged-out user meets it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    private final ApiServerStub server = new ApiServerStub();

    @Before
    public void startServer() throws Exception {
        ApiServiceImpl.setBaseUrl(server.start());
        FlagStore.markDone("show_welcome_dialog");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the main screen and its My tab, as a user taps it. */
    static PersonalCenterFragment openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_nav_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalCenterFragment) {
                return (PersonalCenterFragment) fragment;
            }
        }
        throw new AssertionError("no My tab");
    }

    static void tapGridItem(RecyclerView grid, int titleRes) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        String title = grid.getContext().getString(titleRes);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.contentEquals(((android.widget.TextView) item.findViewById(R.id.tv_function_name)).getText())) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no grid item " + title);
    }

    private static String nextStarted(PersonalCenterFragment tab) {
        Intent next = shadowOf(tab.requireActivity()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutTheTabShowsTheLoggedOutHeaderAndItsRowsOpenTheirScreens() {
        PersonalCenterFragment tab = openMyTab();
        assertEquals(tab.getString(R.string.please_login), tab.mUserName.getText().toString());
        assertEquals(tab.getString(R.string.no_login_suer), tab.mVpiDescText.getText().toString());

        tab.mllMoreSetting.performClick();
        assertEquals(MoreSettingActivity.class.getName(), nextStarted(tab));

        tapGridItem(tab.recommendFunctionRecyclerView, R.string.permission_check);
        assertEquals(PermissionCheckActivity.class.getName(), nextStarted(tab));
    }

    @Test
    public void aVipFeatureWithoutVipOffersTheVipPageInstead() {
        PersonalCenterFragment tab = openMyTab();

        tapGridItem(tab.mRecyclerView, R.string.brand_experience);

        assertEquals(BuyVipActivity.class.getName(), nextStarted(tab));
        assertEquals(null, nextStarted(tab));
    }
}
