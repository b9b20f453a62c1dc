/*
 * Robolectric tests that sign a user in through FeatureSteps against an ApiServerStub, open
 * PraiseActivity and check which of its view groups it shows. Each test starts the server and
 * signs in before building the activity, because the page loads its state from the server when it
 * is set up. The tests then poll with FeatureSteps.waitFor until the expected group turns visible,
 * since that load finishes asynchronously. The @After method stops the server whatever the test's
 * outcome.
 */
package com.ixvirex.adocker.ui.main.welfare.praise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import data.manager.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The praise page of a signed-in user: the review state and uploading a picked screenshot. */
@RunWith(RobolectricTestRunner.class)
public class PraiseActivityTest {

    private static final String PHONE = "13800138000";

    /**
     * A fresh server per test, as JUnit builds a new instance of the class for every test method.
     */
    private final ApiServerStub server = new ApiServerStub();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aUploadedScreenshotShowsTheReviewState() throws Exception {
        FeatureSteps.startServer(server);
        UserSession session = FeatureSteps.signIn(server, PHONE);
        // The image is uploaded through the session before the page exists, so the page must find
        // it on the server and open straight into the review state.
        File shot = File.createTempFile("praise", ".png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        session.uploadImage(shot).blockingGet();

        PraiseActivity page = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        FeatureSteps.waitFor(() -> page.mVerityImageGroup.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, page.mVerityImageGroup.getVisibility());
        assertEquals(View.GONE, page.mPraiseActivityGroup.getVisibility());
        assertEquals(page.getString(R.string.praise_verity), page.mPraiseVerityText.getText().toString());
        // INVISIBLE, not GONE, is asserted, so the button is expected to keep its place in the
        // layout.
        assertEquals(View.INVISIBLE, page.mUploadBtn.getVisibility());
    }

    @Test
    public void aPickedScreenshotIsUploadedAndPutUnderReview() throws Exception {
        String base = FeatureSteps.startServer(server);
        FeatureSteps.signIn(server, PHONE);
        // Storage read permission is granted before the upload click, as in the cancel test below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only the first four bytes follow the PNG signature; the rest are arbitrary, and the
        // stored copy must match all seven.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 7, 8, 9};
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // Registering the stream makes opening the picked URI through the content resolver yield
        // exactly these bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(image));

        PraiseActivity page = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        FeatureSteps.waitFor(() -> page.mPraiseActivityGroup.getVisibility() == View.VISIBLE);
        page.mUploadBtn.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Answers the picker as a successful pick whose result data is the registered URI.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        FeatureSteps.waitFor(() -> page.mVerityImageGroup.getVisibility() == View.VISIBLE);

        assertEquals(page.getString(R.string.praise_verity), page.mPraiseVerityText.getText().toString());
        // Index 0 is the first image the server stored in this test, read back over HTTP from the
        // base URL that startServer returned.
        try (InputStream in = new URL(base + "v2/praise/image/0").openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void closingThePickerWithoutAnImageSaysSoAndKeepsTheUploadState() throws Exception {
        FeatureSteps.startServer(server);
        FeatureSteps.signIn(server, PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PraiseActivity page = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        FeatureSteps.waitFor(() -> page.mPraiseActivityGroup.getVisibility() == View.VISIBLE);

        page.mUploadBtn.performClick();
        // A cancelled pick with null data, which the page must answer with a toast and no upload.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Runs the main looper's pending work so the toast has been shown before it is read.
        FeatureSteps.idle();

        assertEquals(page.getString(R.string.praise_get_image_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.mVerityImageGroup.getVisibility());
    }
}
