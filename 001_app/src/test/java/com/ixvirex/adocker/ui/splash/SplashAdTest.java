/*
 * Robolectric tests of SplashActivity on a later start, with consent and guide already passed and
 * the SDKs initialised in @Before, against an ApiServerStub and an AdServerStub. The ad SDK is
 * pointed at the ad server through SdkConfig.adServerUrl before initSdks runs. Each test then
 * waits in waitForNextScreen until the splash starts its next activity, and checks the route and
 * the requests the ad server logged.
 */
package com.ixvirex.adocker.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.fenvezo.polyunion.util.SdkConfig;
import com.fenvezo.stub.AdServerStub;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A later start with the ad code on: the splash asks the ad server, gets no fill and routes on. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private final ApiServerStub server = new ApiServerStub();
    private AdServerStub ads;

    @Before
    public void secondStart() throws Exception {
        FeatureSteps.startServer(server);
        ads = new AdServerStub(0).start();
        // Set before initSdks below, so the SDK is initialised with this server's address.
        SdkConfig.adServerUrl = ads.baseUrl();
        // Hiding the guide page makes the splash route to MainActivity rather than to the guide.
        ADockerApp.getApp().dataManager.hideGuidePage();
        // What the app's start does once the consent is given.
        ADockerApp.initSdks();
    }

    @After
    public void stop() {
        ads.stop();
        server.stop();
    }

    @Test
    public void theSplashAsksForItsAdGetsNoFillAndOpensMain() throws Exception {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForNextScreen(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ads.requests.stream().anyMatch(r -> r.startsWith("/strategy/frequency")));
        assertTrue(splash.separation.getAdStates().contains("AdFailed"));
        // SystemClock is advanced here by the idleFor steps in waitForNextScreen, so this bounds
        // looper time: at 10 ms a step, fewer than 350 steps.
        assertTrue(SystemClock.uptimeMillis() - start < 3500);
    }

    @Test
    public void withTheAdServerStoppedTheSplashStillOpensMain() throws Exception {
        // The ad server is stopped before the splash is built, so every ad request fails to
        // connect; @After calls stop on it a second time.
        ads.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForNextScreen(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aBrokenOrDatalessSplashConfigStillLeadsToTheAdRequest() throws Exception {
        // One malformed JSON reply and one well-formed reply without data; with each, the splash
        // must still reach both the config and the ad requests.
        for (String reply : new String[]{"{broken", "{\"code\":0}"}) {
            ads.splashConfigReply = reply;
            // Cleared each round so the checks below see only this round's requests.
            ads.requests.clear();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitForNextScreen(splash);
            assertTrue(reply, ads.requests.stream().anyMatch(r -> r.startsWith("/get/product/fix/conf")));
            assertTrue(reply, ads.requests.stream().anyMatch(r -> r.startsWith("/strategy/frequency")));
        }
    }

    /** Lets the main thread run (its clock 10 ms a step) until the splash starts the next screen. */
    private static Intent waitForNextScreen(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        // At most 1000 steps, about 10 s of looper time; the method returns null if no activity
        // was started by then.
        for (int step = 0; next == null && step < 1000; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep gives network threads time to answer, since idling the looper alone
            // does not advance them.
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }
}
