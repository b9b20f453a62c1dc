package com.ixvirex.adocker.ui.main.welfare.praise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.PhoneSendRequest;
import com.ixvirex.adocker.stub.server.ApiServerStub;

import java.io.File;
import java.nio.file.Files;

import app.data.network.api.ApiServiceImpl;
import data.manager.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.flags.FlagStore;

/** The praise page of a signed-in user whose screenshot is under review. */
@RunWith(RobolectricTestRunner.class)
public class PraiseActivityTest {

    private final ApiServerStub server = new ApiServerStub();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aUploadedScreenshotShowsTheReviewState() throws Exception {
        ApiServiceImpl.setBaseUrl(server.start());
        FlagStore.markDone("show_welcome_dialog");
        UserSession session = ADockerApp.getApp().appComponent;
        session.sendPhoneCode(new PhoneSendRequest("13800138000")).blockingGet();
        session.setUser(new User(session.login(new LoginRequest("13800138000",
                server.getSentCode("13800138000"), "device")).blockingGet().getUser()));

        File shot = File.createTempFile("praise", ".png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        session.uploadImage(shot).blockingGet();

        PraiseActivity page = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10_000;
        while (page.mVerityImageGroup.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(View.VISIBLE, page.mVerityImageGroup.getVisibility());
        assertEquals(View.GONE, page.mPraiseActivityGroup.getVisibility());
        assertEquals(page.getString(R.string.praise_verity), page.mPraiseVerityText.getText().toString());
        assertEquals(View.INVISIBLE, page.mUploadBtn.getVisibility());
    }
}
