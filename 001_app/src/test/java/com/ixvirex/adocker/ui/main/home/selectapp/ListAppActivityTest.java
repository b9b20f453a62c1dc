/*
 * Checks the picker for a user without VIP. With the API and ad server stubs running and the ad
 * SDKs started, one device app is installed and ListAppActivity is built. The test then waits
 * until the ad server has seen two requests or ten seconds pass. Finally it checks that a
 * frequency strategy request was made, the app is listed and no row is an ad row.
 */
package com.ixvirex.adocker.ui.main.home.selectapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvezo.polyunion.util.SdkConfig;
import com.fenvezo.stub.AdServerStub;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import java.util.List;

import com.ixvirex.adocker.data.model.app.IndexAppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app picker of a non-VIP user: native ads asked for, none filled, the apps listed. */
@RunWith(RobolectricTestRunner.class)
public class ListAppActivityTest {

    private final ApiServerStub server = new ApiServerStub();
    private AdServerStub ads;

    @After
    public void stop() {
        ads.stop();
        server.stop();
    }

    @Test
    public void thePickerAsksForNativeAdsAndListsTheAppsWithoutAdRows() throws Exception {
        FeatureSteps.startServer(server);
        ads = new AdServerStub(0).start();
        // The ad server URL is set before initSdks, so the SDKs start with it.
        SdkConfig.adServerUrl = ads.baseUrl();
        ADockerApp.initSdks();
        // A PackageInfo whose package names match is enough for the package manager shadow to list
        // the app as installed.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.name = "Chat";
        shadowOf(ADockerApp.getApp().getPackageManager()).installPackage(chat);

        ListAppActivity picker = Robolectric.buildActivity(ListAppActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10_000;
        // The loop alternates idling the main looper with real sleeps, so both main-thread work
        // and background network calls progress. It ends after two requests or a ten-second
        // wall-clock cap, and the checks run either way.
        while (ads.requests.size() < 2 && System.currentTimeMillis() < end) {
            FeatureSteps.idle();
            Thread.sleep(20);
        }
        FeatureSteps.idle();

        assertTrue(ads.requests.stream().anyMatch(r -> r.startsWith("/strategy/frequency")));
        // Rows are read as raw adapter data and cast to IndexAppInfo, so any ad row inserted into
        // the list would show through isAdApp.
        List<?> rows = ((BaseQuickAdapter<?, ?>) picker.mRecyclerView.getAdapter()).getData();
        assertTrue(rows.stream().anyMatch(r -> "com.example.chat".equals(((IndexAppInfo) r).getPackageName())));
        assertFalse(rows.stream().anyMatch(r -> ((IndexAppInfo) r).isAdApp()));
    }
}
