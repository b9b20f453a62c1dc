package com.ixvirex.adocker.ui.main.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.CommonUtils;

/** About, as opened from More settings. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = CommonUtils.getVersionName(about);
        assertFalse(version.isEmpty());
        assertEquals(about.getString(R.string.current_version, version), about.mTvCurrentVersion.getText().toString());

        about.mTvPrivacyPolicy.performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertFalse(web.isFinishing());
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/web/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
    }
}
