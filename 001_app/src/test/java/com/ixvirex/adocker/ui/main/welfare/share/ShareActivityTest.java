package com.ixvirex.adocker.ui.main.welfare.share;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import data.manager.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        String expected = page.getString(R.string.share_invite_code, session.getUser().getInviteCode());
        FeatureSteps.waitFor(() -> expected.contentEquals(code.getText()));

        assertEquals(expected, code.getText().toString());
        assertEquals(page.getString(R.string.share_invite_count, 0),
                ((TextView) page.findViewById(R.id.tv_invite_count)).getText().toString());
    }
}
