package com.ixvirex.adocker.ui.main.welfare.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.PhoneSendRequest;
import com.ixvirex.adocker.stub.server.ApiServerStub;

import app.data.network.api.ApiServiceImpl;
import data.manager.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.flags.FlagStore;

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
        ApiServiceImpl.setBaseUrl(server.start());
        FlagStore.markDone("show_welcome_dialog");
        UserSession session = ADockerApp.getApp().appComponent;
        session.sendPhoneCode(new PhoneSendRequest("13800138000")).blockingGet();
        session.setUser(new User(session.login(new LoginRequest("13800138000",
                server.getSentCode("13800138000"), "device")).blockingGet().getUser()));

        ShareActivity page = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TextView code = page.findViewById(R.id.tv_invite_code);
        String expected = page.getString(R.string.share_invite_code, session.getUser().getInviteCode());
        long end = System.currentTimeMillis() + 10_000;
        while (!expected.contentEquals(code.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(expected, code.getText().toString());
        assertEquals(page.getString(R.string.share_invite_count, 0),
                ((TextView) page.findViewById(R.id.tv_invite_count)).getText().toString());
    }
}
