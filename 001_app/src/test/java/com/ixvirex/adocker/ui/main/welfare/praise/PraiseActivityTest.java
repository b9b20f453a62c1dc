package com.ixvirex.adocker.ui.main.welfare.praise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.PhoneSendRequest;
import com.ixvirex.adocker.stub.server.ApiServerStub;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.data.network.api.ApiServiceImpl;
import data.manager.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import store.flags.FlagStore;

/** The praise page of a signed-in user: the review state and uploading a picked screenshot. */
@RunWith(RobolectricTestRunner.class)
public class PraiseActivityTest {

    private final ApiServerStub server = new ApiServerStub();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aUploadedScreenshotShowsTheReviewState() throws Exception {
        UserSession session = signIn();
        File shot = File.createTempFile("praise", ".png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        session.uploadImage(shot).blockingGet();

        PraiseActivity page = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        waitUntilShown(page.mVerityImageGroup);

        assertEquals(View.VISIBLE, page.mVerityImageGroup.getVisibility());
        assertEquals(View.GONE, page.mPraiseActivityGroup.getVisibility());
        assertEquals(page.getString(R.string.praise_verity), page.mPraiseVerityText.getText().toString());
        assertEquals(View.INVISIBLE, page.mUploadBtn.getVisibility());
    }

    @Test
    public void aPickedScreenshotIsUploadedAndPutUnderReview() throws Exception {
        String base = server.start();
        signIn(base);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 7, 8, 9};
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(image));

        PraiseActivity page = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        waitUntilShown(page.mPraiseActivityGroup);
        page.mUploadBtn.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntilShown(page.mVerityImageGroup);

        assertEquals(page.getString(R.string.praise_verity), page.mPraiseVerityText.getText().toString());
        try (InputStream in = new URL(base + "v2/praise/image/0").openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void closingThePickerWithoutAnImageSaysSoAndKeepsTheUploadState() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PraiseActivity page = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        waitUntilShown(page.mPraiseActivityGroup);

        page.mUploadBtn.performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.praise_get_image_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.mVerityImageGroup.getVisibility());
    }

    private UserSession signIn() throws Exception {
        return signIn(server.start());
    }

    private UserSession signIn(String base) {
        ApiServiceImpl.setBaseUrl(base);
        FlagStore.markDone("show_welcome_dialog");
        UserSession session = ADockerApp.getApp().appComponent;
        session.sendPhoneCode(new PhoneSendRequest("13800138000")).blockingGet();
        session.setUser(new User(session.login(new LoginRequest("13800138000",
                server.getSentCode("13800138000"), "device")).blockingGet().getUser()));
        return session;
    }

    private static void waitUntilShown(View view) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
