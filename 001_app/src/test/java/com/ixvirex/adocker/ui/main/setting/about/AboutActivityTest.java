/*
 * Drives the About screen under Robolectric. It checks the version label, follows the privacy link
 * into the web screen, and walks both choices of the customer-service dialog. Each test builds its
 * own AboutActivity and reaches views through its fields or through fragment tags.
 * `FeatureSteps.idle()` runs after every click so that queued dialog transactions and posted work
 * finish before anything is asserted. The mail test registers a handler for the exact SENDTO
 * intent first, so that the email path has an app to resolve to.
 */
package com.ixvirex.adocker.ui.main.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util2.CommonUtils;

/** About, as opened from More settings. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = CommonUtils.getVersionName(about);
        // A non-empty version makes the next comparison check a real version rather than a format
        // string with an empty slot.
        assertFalse(version.isEmpty());
        assertEquals(about.getString(R.string.current_version, version), about.mTvCurrentVersion.getText().toString());

        about.mTvPrivacyPolicy.performClick();
        // The click only records the intent in the shadow, so the web screen is built by hand from
        // it two lines below.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertFalse(web.isFinishing());
        WebView page = web.findViewById(R.id.web_view);
        // The privacy page is a bundled asset, compared here as an exact URL.
        assertEquals("file:///android_asset/web/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void customerServiceOffersOnlineFeedbackAndEmailWhichOpensTheMailChooser() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Built from the same action and mail string the screen uses, so the resolve info
        // registered below matches the intent the screen sends.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + about.getString(R.string.mail_url)));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(mail, mailApp);

        // Online feedback goes to the feedback SDK, whose stand-in opens no page.
        tap(about, R.id.button1, R.string.feedback_online_service);
        assertNull(about.getSupportFragmentManager().findFragmentByTag("select_feedback_mode"));
        // A null next intent shows that the online choice started no activity at all.
        assertNull(shadowOf(about).getNextStartedActivity());

        tap(about, R.id.button2, R.string.feedback_email);
        assertNull(about.getSupportFragmentManager().findFragmentByTag("select_feedback_mode"));
        // The email choice puts up a confirmation tagged "auto_run", and `button3` accepts it; the
        // idle that follows lets the dismissal and the chooser start run.
        DialogFragment confirm = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("auto_run");
        confirm.getDialog().findViewById(R.id.button3).performClick();
        FeatureSteps.idle();
        assertNull(about.getSupportFragmentManager().findFragmentByTag("auto_run"));
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent under `EXTRA_INTENT`, so the mailto data is compared
        // on the wrapped intent, not on the chooser.
        assertEquals(mail.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void aDialogAskedForWhileTheScreenIsStoppedShowsWhenItComesBack() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        // The click below lands while the activity is stopped. The dialog it asks for must
        // therefore still appear once the screen restarts, resumes and idles.
        controller.pause().stop();
        about.mCustomerService.performClick();
        controller.restart().resume();
        FeatureSteps.idle();

        DialogFragment modes = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("select_feedback_mode");
        assertTrue(modes.getDialog().isShowing());
    }

    /** Customer service, then the feedback-mode dialog's button with this id and text. */
    private static void tap(AboutActivity about, int button, int text) {
        about.mCustomerService.performClick();
        FeatureSteps.idle();
        DialogFragment modes = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("select_feedback_mode");
        TextView view = modes.getDialog().findViewById(button);
        // The label is checked before the click, so a button id that points at the other feedback
        // mode fails here instead of silently doing the wrong action.
        assertEquals(about.getString(text), view.getText().toString());
        view.performClick();
        FeatureSteps.idle();
    }
}
