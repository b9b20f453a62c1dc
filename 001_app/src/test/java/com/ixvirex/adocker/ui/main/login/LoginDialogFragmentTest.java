/*
 * Robolectric tests for the login dialog that the My tab's user-name row opens, run against a stub
 * API server that is started before each test and stopped after it. openFromTheLoginRow builds
 * MainActivity, switches to the My tab, clicks the name row and finds the dialog by its fragment
 * tag. requestCode then fills in the phone number, ticks the agreement and asks for a code,
 * waiting until the server has recorded one. The tests check that the phone mode shows, that an
 * unticked agreement blocks sending, that the right code logs in and closes the dialog, and that a
 * wrong code keeps the dialog open.
 */
package com.ixvirex.adocker.ui.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.shared.core.util.common.DateFormatUtils;
import com.ixvirex.adocker.ui.main.MainActivity;

/** The login dialog as opened from the My tab's login row. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFragmentTest {

    private static final String PHONE = "13800138000";

    private final ApiServerStub server = new ApiServerStub();
    /**
     * Set by openFromTheLoginRow so that a test can still read the tab's header after the dialog
     * has closed.
     */
    private PersonalCenterFragment tab;

    @Before
    public void startServer() throws Exception {
        FeatureSteps.startServer(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private LoginDialogFragment openFromTheLoginRow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = FeatureSteps.myTab(main);
        tab.mUserName.performClick();
        // Runs the queued fragment transaction so that the dialog is attached before the tag
        // lookup below; without it the lookup would return null.
        FeatureSteps.idle();
        return (LoginDialogFragment) main.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
    }

    /** Types the number, ticks the agreement and asks for a code; returns the code the server sent. */
    private String requestCode(LoginDialogFragment dialog) {
        dialog.mPhoneNumEditText.setText(PHONE);
        dialog.checkBox.setChecked(true);
        dialog.mGetVerifiedCodeText.performClick();
        // The code is sent off the main thread, so the test polls the server until it has recorded
        // a code for this number.
        FeatureSteps.waitFor(() -> server.getSentCode(PHONE) != null);
        return server.getSentCode(PHONE);
    }

    @Test
    public void theLoginRowOpensTheDialogOnThePhoneMode() {
        LoginDialogFragment dialog = openFromTheLoginRow();

        // One-key login is tried where a SIM is ready; its SDK answers "not supported", so the
        // phone mode is what shows.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, dialog.viewContainer.getVisibility());
        assertEquals(View.VISIBLE, dialog.mPhoneNumEditText.getVisibility());
        assertEquals(View.VISIBLE, dialog.mGetVerifiedCodeText.getVisibility());
    }

    @Test
    public void sendingACodeWithTheAgreementUntickedIsRefused() throws InterruptedException {
        LoginDialogFragment dialog = openFromTheLoginRow();
        dialog.mPhoneNumEditText.setText(PHONE);
        assertFalse(dialog.checkBox.isChecked());

        dialog.mGetVerifiedCodeText.performClick();
        // Gives any background send time to reach the server before the main looper is drained, so
        // the null check below is meaningful rather than passing early.
        Thread.sleep(300);
        FeatureSteps.idle();

        assertEquals(dialog.getString(R.string.need_agree_agreement_first), ShadowToast.getTextOfLatestToast());
        assertNull(server.getSentCode(PHONE));
    }

    @Test
    public void theSentCodeLogsInClosesTheDialogAndTheTabShowsTheUser() {
        LoginDialogFragment dialog = openFromTheLoginRow();
        String code = requestCode(dialog);

        dialog.mVerityCodeEditText.setText(code);
        // Only the code text is set, with no button press, so the dialog starts the login itself
        // once the field is filled; the test waits until the fragment has been removed.
        FeatureSteps.waitFor(() -> !dialog.isAdded());

        assertTrue(ADockerApp.getApp().dataManager.isLoggedInToServer());
        // The header shows the phone number in the same masked form that DateFormatUtils produces,
        // not the raw number.
        assertEquals(DateFormatUtils.maskPhoneNumber(PHONE), tab.mUserName.getText().toString());
        assertEquals(tab.getString(R.string.no_vip_service), tab.mVpiDescText.getText().toString());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        LoginDialogFragment dialog = openFromTheLoginRow();
        String code = requestCode(dialog);
        // Picks a six-digit code that surely differs from the sent one in its first digit: a sent
        // "012345" gives "111111", and a sent "482913" gives "000000".
        String wrong = code.startsWith("0") ? "111111" : "000000";

        dialog.mVerityCodeEditText.setText(wrong);
        String message = dialog.getString(R.string.response_code_error);
        FeatureSteps.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(dialog.isAdded());
        assertFalse(ADockerApp.getApp().dataManager.isLoggedInToServer());
        // After a rejected code the field is emptied, so the user types the code again.
        assertEquals("", dialog.mVerityCodeEditText.getText().toString());
    }
}
