/*
 * Robolectric tests for the My tab, first logged out and then logged in, run against a stub API
 * server. Most checks are table-driven: each row pairs a view id or grid title with the activity
 * class it should start, or null when nothing should start. assertOpens compares the next started
 * intent with that class and then builds the target activity from the intent to show that it stays
 * open. The VIP grid is checked twice, first gated to the buy page, then after payForVip, when
 * each item opens its own screen.
 */
package com.ixvirex.adocker.ui.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.alipay.sdk.app.PayTask;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.my.moresetting.MoreSettingActivity;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;
import com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity;
import com.ixvirex.adocker.ui.main.setting.bindcode.BindInviteCodeDialogFragment;
import com.ixvirex.adocker.ui.main.setting.brandexperience.BrandExperienceActivity;
import com.ixvirex.adocker.ui.main.setting.cameradisguise.CameraDisguiseActivity;
import com.ixvirex.adocker.ui.main.setting.darkmode.DarkModeActivity;
import com.ixvirex.adocker.ui.main.setting.disguise.SeparationDisguiseActivity;
import com.ixvirex.adocker.ui.main.setting.location.LocationSettingActivity;
import com.ixvirex.adocker.ui.main.setting.lock.settinglock.ChooseLockPatternActivity;
import com.ixvirex.adocker.ui.main.setting.notification.NotificationManagerActivity;
import com.ixvirex.adocker.ui.main.setting.permission.PermissionCheckActivity;
import com.ixvirex.adocker.ui.main.setting.redpacket.RedPacketAcitivity;
import com.ixvirex.adocker.ui.main.setting.storage.StorageManagementActivity;
import com.ixvirex.adocker.ui.main.setting.tracelessinstall.TracelessListAppActivity;
import com.ixvirex.adocker.ui.main.setting.voice.VoiceActivity;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;
import com.ixvirex.adocker.ui.main.setting.whitelist.CleanWhiteListActivity;
import com.ixvirex.adocker.ui.main.vip.buy.BuyVipActivity;
import com.ixvirex.adocker.ui.main.welfare.praise.PraiseActivity;
import com.ixvirex.adocker.ui.main.welfare.share.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import data.manager.UserSession;

/** The My tab: its header, rows and grids, logged out and then logged in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    private static final String PHONE = "13800138000";

    private final ApiServerStub server = new ApiServerStub();

    @Before
    public void startServer() throws Exception {
        FeatureSteps.startServer(server);
    }

    @After
    public void stopServer() {
        // The payment hook is static and shared by every test, so clearing it here keeps a hook
        // from one test out of the next.
        PayTask.payer = null;
        server.stop();
    }

    private static Intent nextStarted(PersonalCenterFragment tab) {
        // Each call takes the oldest queued start from the activity's shadow and removes it, so
        // repeated calls walk through the starts in order and give null once none remain.
        return shadowOf(tab.requireActivity()).getNextStartedActivity();
    }

    private static String screenOf(Intent next) {
        // A null intent maps to a null name, so "nothing started" can be compared with a null
        // screen in the tables.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Asserts the intent starts {@code screen} and that the screen opens (null: nothing starts). */
    private static void assertOpens(Intent next, Class<?> screen, String what) {
        // The label is passed as the assertion message, so a failure names the row or grid item
        // that broke.
        assertEquals(what, screen == null ? null : screen.getName(), screenOf(next));
        if (screen != null) {
            // Building the activity from the started intent gives its onCreate the same extras the
            // tab sent; the raw Class cast is needed because buildActivity takes an Activity
            // subtype.
            Activity opened = (Activity) Robolectric.buildActivity((Class) screen, next).setup().get();
            // A screen that finished itself during setup, for example on missing extras, fails
            // here.
            assertFalse(what, opened.isFinishing());
        }
    }

    @Test
    public void loggedOutTheTabShowsTheLoggedOutHeaderAndItsRowsOpenTheirScreens() {
        PersonalCenterFragment tab = FeatureSteps.openMyTab();
        assertEquals(tab.getString(R.string.please_login), tab.mUserName.getText().toString());
        assertEquals(tab.getString(R.string.no_login_suer), tab.mVpiDescText.getText().toString());

        // Rows: view id -> screen it opens (null: the feedback SDK stand-in opens nothing).
        Object[][] rows = {
                {R.id.ll_more_setting, MoreSettingActivity.class},
                {R.id.im_arrow_next, MoreSettingActivity.class},
                {R.id.ll_common_problems, WebActivity.class},
                {R.id.tv_vip_center_buyvip, BuyVipActivity.class},
                {R.id.ll_feedback, null},
        };
        // Each click is followed by idle so that any posted start or transaction runs before the
        // started-activity queue is read.
        for (Object[] row : rows) {
            tab.requireView().findViewById((Integer) row[0]).performClick();
            FeatureSteps.idle();
            assertOpens(nextStarted(tab), (Class<?>) row[1], tab.getResources().getResourceEntryName((Integer) row[0]));
        }
        // Logged out, the name, avatar, description and invite rows ask for a login.
        for (int id : new int[]{R.id.tv_user_name_login, R.id.im_start_login_cover, R.id.tv_vip_center_isvip,
                R.id.ll_bind_invite}) {
            tab.requireView().findViewById(id).performClick();
            FeatureSteps.idle();
            // Logged out, each of these views should add the login dialog under the tag
            // "LoginDialogFragment".
            DialogFragment login = (DialogFragment) tab.getParentFragmentManager().findFragmentByTag("LoginDialogFragment");
            assertNotNull(tab.getResources().getResourceEntryName(id), login);
            // The dialog is dismissed and the looper drained, so the next view's lookup cannot
            // find the dialog left over from this one.
            login.dismiss();
            FeatureSteps.idle();
        }
        ((ViewGroup) tab.mBanner).getChildAt(0).performClick();
        assertOpens(nextStarted(tab), ShareActivity.class, "banner");

        // Tools grid: every item the presenter lists -> its screen (no lock set: choose one first).
        Object[][] tools = {
                {R.string.lock, ChooseLockPatternActivity.class},
                {R.string.backup_and_recovery, BackupAndRecoveryActivity.class},
                {R.string.dark_mode, DarkModeActivity.class},
                {R.string.praise_polite, PraiseActivity.class},
                {R.string.memory_management, StorageManagementActivity.class},
                {R.string.clean, CleanWhiteListActivity.class},
                {R.string.permission_check, PermissionCheckActivity.class},
                {R.string.notification_manager, NotificationManagerActivity.class},
        };
        // The grid must hold exactly the items in the table, so an added or removed tool fails the
        // test until the table is updated.
        assertEquals(tools.length, tab.recommendFunctionRecyclerView.getAdapter().getItemCount());
        for (Object[] tool : tools) {
            Intent next = FeatureSteps.tapGridItem(tab.recommendFunctionRecyclerView, (Integer) tool[0]);
            assertOpens(next, (Class<?>) tool[1], tab.getString((Integer) tool[0]));
        }
    }

    @Test
    public void everyVipFeatureWithoutVipOffersTheVipPageInstead() {
        PersonalCenterFragment tab = FeatureSteps.openMyTab();
        int[] vipItems = {R.string.brand_experience, R.string.time_travel, R.string.camera_disguise,
                R.string.busy_in_disguise, R.string.real_time_voice_change, R.string.traceless_install,
                R.string.red_envelope_assistant};
        // Like the tools grid, the VIP grid must match the table in size.
        assertEquals(vipItems.length, tab.mRecyclerView.getAdapter().getItemCount());
        for (int item : vipItems) {
            // Without VIP, each item must start BuyVipActivity instead of its own screen.
            assertEquals(BuyVipActivity.class.getName(), screenOf(FeatureSteps.tapGridItem(tab.mRecyclerView, item)));
            // Nothing else may be queued after the buy page, so the feature's own screen must not
            // have been started as well.
            assertEquals(null, screenOf(nextStarted(tab)));
        }
    }

    @Test
    public void loggedInTheInviteRowOpensItsDialogWhichAnswersAnEmptyCode() {
        // Signing in before the tab is built means the tab creates its header already logged in.
        FeatureSteps.signIn(server, PHONE);
        PersonalCenterFragment tab = FeatureSteps.openMyTab();

        tab.mTvBindInviteCode.performClick();
        FeatureSteps.idle();
        DialogFragment dialog = (DialogFragment) tab.getParentFragmentManager()
                .findFragmentByTag(BindInviteCodeDialogFragment.TAG);
        // The confirm button is pressed with the invite field left empty.
        dialog.requireView().findViewById(R.id.btn_confirm).performClick();
        FeatureSteps.idle();

        assertEquals(tab.getString(R.string.invite_code_empty), ShadowToast.getTextOfLatestToast());
        // An empty code only shows a toast, and the dialog stays open for another try.
        assertTrue(dialog.isAdded());
    }

    @Test
    public void afterPayingForVipEveryVipFeatureOpensItsScreen() {
        UserSession session = FeatureSteps.signIn(server, PHONE);
        PersonalCenterFragment tab = FeatureSteps.openMyTab();
        // The first gated tap yields the buy-page intent, and payForVip completes the payment
        // through it; on return the session's user is a VIP.
        FeatureSteps.payForVip(server, FeatureSteps.tapGridItem(tab.mRecyclerView, R.string.brand_experience));
        // 30 days left: the header shows the end date and offers renewal.
        String end = DateFormat.format(tab.getString(R.string.vip_time_date_format), session.getUser().getVipEndTime()).toString();
        assertEquals(tab.getString(R.string.expire_time, end), tab.mVpiDescText.getText().toString());
        assertEquals(tab.getString(R.string.renew_vip), tab.mBuyVip.getText().toString());

        // VIP grid: item -> the screen it opens for a VIP.
        Object[][] vipItems = {
                {R.string.brand_experience, BrandExperienceActivity.class},
                {R.string.time_travel, LocationSettingActivity.class},
                {R.string.camera_disguise, CameraDisguiseActivity.class},
                {R.string.busy_in_disguise, SeparationDisguiseActivity.class},
                {R.string.real_time_voice_change, VoiceActivity.class},
                {R.string.traceless_install, TracelessListAppActivity.class},
                {R.string.red_envelope_assistant, RedPacketAcitivity.class},
        };
        // Now a VIP, each item must start its own screen, and that screen must stay open once
        // built.
        for (Object[] item : vipItems) {
            Intent next = FeatureSteps.tapGridItem(tab.mRecyclerView, (Integer) item[0]);
            assertOpens(next, (Class<?>) item[1], tab.getString((Integer) item[0]));
        }
    }
}
