/*
 * Robolectric tests for the more-settings screen and the account-security screen it leads to, run
 * against a stub API server. confirmLogout clicks the logout row and then presses button3 on the
 * confirmation dialog found under the tag "logout". The tests cover logout with the server up,
 * which finishes the screen and resets the already-open My tab, and logout with the server down,
 * which shows an error and keeps the session. They also cover account cancellation, the update
 * check, and a table of rows mapped to the activity each one starts.
 */
package com.ixvirex.adocker.ui.main.my.moresetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;
import com.ixvirex.adocker.ui.main.setting.about.AboutActivity;
import com.ixvirex.adocker.ui.main.setting.accountsecurity.AccountSecurityActivity;
import com.ixvirex.adocker.ui.main.setting.notification.NotificationManagerActivity;
import com.ixvirex.adocker.ui.main.setting.permission.PermissionCheckActivity;
import com.ixvirex.adocker.ui.main.setting.storage.StorageManagementActivity;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;

import data.manager.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** More settings: its rows, logout and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {

    private static final String PHONE = "13800138000";

    private final ApiServerStub server = new ApiServerStub();

    @Before
    public void startServer() throws Exception {
        FeatureSteps.startServer(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void confirmLogout(MoreSettingActivity settings) {
        // Clicking the row only queues the confirmation dialog, so the looper must run before the
        // tag lookup can find it.
        settings.mOutLogin.performClick();
        FeatureSteps.idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("logout");
        confirm.getDialog().findViewById(R.id.button3).performClick();
    }

    @Test
    public void loggedInTheLogoutRowReturnsTheTabToLoggedOut() {
        UserSession session = FeatureSteps.signIn(server, PHONE);

        PersonalCenterFragment tab = FeatureSteps.openMyTab();
        // contentEquals compares the CharSequence directly, so this checks that the header is not
        // the logged-out prompt before logout.
        assertFalse(tab.getString(R.string.please_login).contentEquals(tab.mUserName.getText()));

        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.mOutLogin.getVisibility());
        confirmLogout(settings);
        // Logout finishes asynchronously; the screen finishes itself only once the server has
        // accepted it.
        FeatureSteps.waitFor(settings::isFinishing);

        assertTrue(settings.isFinishing());
        assertFalse(session.isLoggedInToServer());
        // The tab was opened before logout and is not rebuilt, so these checks show that it
        // updates its header in place when the session ends.
        assertEquals(tab.getString(R.string.please_login), tab.mUserName.getText().toString());
        assertEquals(tab.getString(R.string.no_login_suer), tab.mVpiDescText.getText().toString());
    }

    @Test
    public void withTheServerDownLogoutIsReportedAndTheUserStaysLoggedIn() {
        UserSession session = FeatureSteps.signIn(server, PHONE);
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // The server stops after the screen is built, so only the logout request itself fails.
        server.stop();

        confirmLogout(settings);
        // Any toast ends the wait; the next assertion then checks that it is the generic API error
        // text.
        FeatureSteps.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(settings.getString(R.string.api_default_error), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        assertTrue(session.isLoggedInToServer());
        assertEquals(View.VISIBLE, settings.mOutLogin.getVisibility());
    }

    @Test
    public void confirmingTheAccountCancellationCancelsTheAccount() {
        UserSession session = FeatureSteps.signIn(server, PHONE);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();

        security.mTVCancellationAccount.performClick();
        FeatureSteps.idle();
        // Account cancellation uses its own confirmation tag, "cancel_account", and the same
        // button3 to confirm.
        DialogFragment confirm = (DialogFragment) security.getSupportFragmentManager().findFragmentByTag("cancel_account");
        confirm.getDialog().findViewById(R.id.button3).performClick();
        FeatureSteps.waitFor(security::isFinishing);

        assertFalse(session.isLoggedInToServer());
        // Cancellation must also delete the account on the server, not only end the local session.
        assertFalse(server.hasAccount(PHONE));
    }

    @Test
    public void checkUpdateReportsNoUpdate() {
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();

        settings.mTvCheckUpdate.performClick();
        FeatureSteps.idle();

        assertEquals(settings.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
        // With no update, only a toast is shown and no activity is started.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void eachRowOpensItsScreen() {
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // Row -> screen it opens (null: the feedback SDK stand-in opens nothing).
        Object[][] rows = {
                {settings.mTvNotificationManager, NotificationManagerActivity.class},
                {settings.mTvClean, StorageManagementActivity.class},
                {settings.mTvMemoryManagement, StorageManagementActivity.class},
                {settings.mTvAccountSecurity, AccountSecurityActivity.class},
                {settings.mTvDownloadProVersion, WebActivity.class},
                {settings.mTvAbout, AboutActivity.class},
                {settings.mTVPermissionCheck, PermissionCheckActivity.class},
                {settings.mllFeedback, null},
                {settings.mArrowNext, null},
        };
        // Each row must be visible before it is clicked, so a hidden row fails with its resource
        // name rather than silently passing.
        for (Object[] row : rows) {
            View view = (View) row[0];
            // getResourceEntryName needs the view to have an id; that id's name becomes the
            // assertion message.
            String what = settings.getResources().getResourceEntryName(view.getId());
            assertEquals(what, View.VISIBLE, view.getVisibility());
            view.performClick();
            FeatureSteps.idle();
            Intent next = shadowOf(settings).getNextStartedActivity();
            Class<?> screen = (Class<?>) row[1];
            assertEquals(what, screen == null ? null : screen.getName(),
                    next == null ? null : next.getComponent().getClassName());
            if (screen != null) {
                // As in the My tab tests, the target is built from the started intent and must not
                // finish during setup.
                Activity opened = (Activity) Robolectric.buildActivity((Class) screen, next).setup().get();
                assertFalse(what, opened.isFinishing());
            }
        }
        // The busy-disguise row has no handler, so it is not shown.
        assertEquals(View.GONE, settings.tvSettingBusyDisguiset.getVisibility());
    }
}
