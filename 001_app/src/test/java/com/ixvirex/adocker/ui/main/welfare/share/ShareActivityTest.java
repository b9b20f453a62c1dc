/*
 * Robolectric tests of the invite feature against an ApiServerStub. One opens ShareActivity for a
 * signed-in user and checks the code and count texts; the other binds codes through the My tab's
 * dialog and then reads the inviter's count. Binding is driven by openBindDialog and bind, which
 * click through the real views and read back the latest toast, so every server answer reaches the
 * test as toast text. Signing in again switches the current user, which is how the second test
 * acts first as B and then as A.
 */
package com.ixvirex.adocker.ui.main.welfare.share;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;
import com.ixvirex.adocker.ui.main.setting.bindcode.BindInviteCodeDialogFragment;

import data.manager.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The invite page of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private final ApiServerStub server = new ApiServerStub();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void thePageShowsTheUsersInviteCodeAndCount() throws Exception {
        FeatureSteps.startServer(server);
        UserSession session = FeatureSteps.signIn(server, "13800138000");

        ShareActivity page = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TextView code = page.findViewById(R.id.tv_invite_code);
        // The expected text is built from the same format resource the page uses, so only the
        // inserted code is checked, not the wording.
        String expected = page.getString(R.string.share_invite_code, session.getUser().getInviteCode());
        FeatureSteps.waitFor(() -> expected.contentEquals(code.getText()));

        assertEquals(expected, code.getText().toString());
        // A user nobody has bound yet shows a count of 0.
        assertEquals(page.getString(R.string.share_invite_count, 0),
                ((TextView) page.findViewById(R.id.tv_invite_count)).getText().toString());
    }

    /**
     * B binds A's code in the My tab's dialog once; an unknown code, B's own and a second bind are
     * refused with a message.
     */
    @Test
    public void aFriendWhoBindsTheCodeIsCountedOnTheInvitersPage() throws Exception {
        FeatureSteps.startServer(server);
        String codeOfA = FeatureSteps.signIn(server, "13800138000").getUser().getInviteCode();
        // The second sign-in makes B the current user, so the binds below are made by B.
        String codeOfB = FeatureSteps.signIn(server, "13900139000").getUser().getInviteCode();

        PersonalCenterFragment tab = FeatureSteps.openMyTab();
        DialogFragment dialog = openBindDialog(tab);
        assertEquals("no such invite code", bind(dialog, "NOSUCH"));
        assertEquals("you cannot bind your own invite code", bind(dialog, codeOfB));
        assertEquals(tab.getString(R.string.bind_invite_code_success), bind(dialog, codeOfA));
        // A new dialog is opened for the repeat bind, and it must be refused even with the valid
        // code.
        assertEquals("an invite code is already bound", bind(openBindDialog(tab), codeOfA));

        // Signs back in as A so the page shows the inviter's count, expected to be 1 after B's one
        // accepted bind.
        FeatureSteps.signIn(server, "13800138000");
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TextView count = page.findViewById(R.id.tv_invite_count);
        String expected = page.getString(R.string.share_invite_count, 1);
        FeatureSteps.waitFor(() -> expected.contentEquals(count.getText()));
        assertEquals(expected, count.getText().toString());
    }

    private static DialogFragment openBindDialog(PersonalCenterFragment tab) {
        // Idling before the click lets pending fragment work settle; idling after it lets the
        // dialog be added so the lookup by tag finds it.
        FeatureSteps.idle();
        tab.mTvBindInviteCode.performClick();
        FeatureSteps.idle();
        return (DialogFragment) tab.getParentFragmentManager().findFragmentByTag(BindInviteCodeDialogFragment.TAG);
    }

    /** Types the code, confirms, and answers the message shown. */
    private static String bind(DialogFragment dialog, String code) {
        // The toast count is taken before the click so waitFor can tell the answer to this bind
        // from toasts left by earlier ones.
        int shown = ShadowToast.shownToastCount();
        ((EditText) dialog.requireView().findViewById(R.id.et_invite_code)).setText(code);
        dialog.requireView().findViewById(R.id.btn_confirm).performClick();
        FeatureSteps.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }
}
