/*
 * Robolectric tests of UserSession built the way the app builds it, through a DaggerAppComponent
 * with an AppModule, against an ApiServerStub. newSession builds a whole new component on each
 * call, so a second session sees only what the first one stored. That is how the tests check that
 * login, logout, favourites and scan caches persist. The server's base URL is set before each test
 * and the server is stopped after it.
 */
package data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.androidnetworking.error.ANError;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.app.di.module.AppModule;
import com.ixvirex.adocker.data.network.model.CheckVipRequest;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.data.network.model.PhoneSendRequest;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import java.util.Collections;

import app.data.network.api.ApiServiceImpl;
import app.di.component.DaggerAppComponent;
import data.entity.AppInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

/** The session as the app builds it: a graph from AppModule, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private static final String PHONE = "13800138000";

    private final ApiServerStub server = new ApiServerStub();

    @Before
    public void startServer() throws Exception {
        ApiServiceImpl.setBaseUrl(server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static UserSession newSession() {
        ADockerApp app = (ADockerApp) RuntimeEnvironment.getApplication();
        // A new component each call, so nothing is shared with earlier sessions apart from
        // persisted state.
        return DaggerAppComponent.builder().setAppModule(new AppModule(app)).build().provideRepository();
    }

    @Test
    public void aSentCodeLogsInAndTheUserIsKeptWithoutVip() {
        FeatureSteps.signIn(server, newSession(), PHONE);

        // This new session reads the login back from storage rather than from the first session's
        // memory.
        UserSession later = newSession();
        assertTrue(later.isLoggedInToServer());
        assertEquals(PHONE, later.getUser().getPhoneNum());
        assertFalse(later.getUser().isVip());
        // The server answers the VIP check for this non-VIP user with status 202.
        assertEquals(202, later.checkVip(new CheckVipRequest(PHONE, "device", later.getAccessToken()))
                .blockingGet().getStatus());

        later.logout();
        // Logging out must clear the stored login too, or a newly built session would still be
        // signed in.
        assertFalse(newSession().isLoggedInToServer());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        UserSession session = newSession();
        session.sendPhoneCode(new PhoneSendRequest(PHONE)).blockingGet();
        // Picks a code that differs from the sent one in its first digit: a sent 042817 gives
        // 111111, a sent 531904 gives 000000.
        String wrong = "0".equals(server.getSentCode(PHONE).substring(0, 1)) ? "111111" : "000000";
        LoginResponse response = session.login(new LoginRequest(PHONE, wrong, "device")).blockingGet();
        // Status 410 and this message come from the server's refusal, and the session must stay
        // logged out.
        assertEquals(410, response.getStatusCode());
        assertEquals("wrong verification code", response.getMessage());
        assertFalse(session.isLoggedInToServer());
    }

    @Test
    public void favouritesAndWifiScansAreStored() {
        UserSession session = newSession();
        session.insertFavorites(new AppInfoEntity("com.example.chat", 1));
        assertEquals("com.example.chat", session.getFavorite("com.example.chat", 1).getPackageName());
        // Favourites are keyed by package and the number, so the same package with 2 is not found.
        assertNull(session.getFavorite("com.example.chat", 2));
        session.removeFavoriteByKey("com.example.chat", 1);
        assertNull(session.getFavorite("com.example.chat", 1));

        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // One scan result, so cacheScanResults has a single BSSID to store.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("cafe", "00:11:22:33:44:55", "", -50, 2412)));
        // The same key string must be given to read the cache back.
        session.cacheScanResults(context, "39.900000#116.400000");
        assertEquals("00:11:22:33:44:55",
                session.getCachedScanResults("39.900000#116.400000").get(0).BSSID);
    }

    @Test
    public void withTheServerStoppedTheCallerGetsTheNetworkError() {
        // Stopped before the first request, so the call cannot connect.
        server.stop();
        try {
            newSession().sendPhoneCode(new PhoneSendRequest(PHONE)).blockingGet();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ANError);
        }
    }
}
