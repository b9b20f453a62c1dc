/*
 * Tests the VIP page for a user signed in against a stub server. The page is opened, and the test
 * waits until the plans have loaded. The test then picks a payment option and taps pay. Alipay
 * payment goes through PayTask's static payer: when none is set the payment ends unpaid, and a
 * fake payer can mark the order paid on the server. Each test checks the toast and the session's
 * VIP flag.
 */
package com.ixvirex.adocker.ui.main.vip.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import data.manager.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The VIP page as a signed-in user meets it: plans, benefits, and paying with Alipay. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {

    private static final String PHONE = "13800138000";

    private final ApiServerStub server = new ApiServerStub();
    /**
     * The signed-in session; its user is read after paying to see whether VIP changed.
     */
    private UserSession session;

    @Before
    public void signIn() throws Exception {
        FeatureSteps.startServer(server);
        session = FeatureSteps.signIn(server, PHONE);
    }

    @After
    public void stop() {
        // Resets the static payer, so one test's fake payment does not reach later tests.
        PayTask.payer = null;
        server.stop();
    }

    private BuyVipActivity openPage() {
        BuyVipActivity page = Robolectric.buildActivity(BuyVipActivity.class,
                BuyVipActivity.getStartIntent(ADockerApp.getApp(), "test")).setup().get();
        // Plans come from the server asynchronously, so the page is returned only once the plan
        // list has items.
        FeatureSteps.waitFor(() -> page.mRecyclerView.getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void thePageListsThePlansAndTheBenefits() {
        BuyVipActivity page = openPage();
        // The stub server offers one plan, and the medal count shows "30".
        assertEquals(1, page.mRecyclerView.getAdapter().getItemCount());
        assertEquals("30", page.mMedalNum.getText().toString());
        assertTrue(page.mVipInfoRecy.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void payingWithAlipayEndsUnpaidAndTheUserStaysWithoutVip() {
        BuyVipActivity page = openPage();
        // With no payer set, the Alipay path ends with the network error toast, and the page stays
        // open.
        page.findViewById(R.id.tv_ok_pay).performClick();
        String unpaid = page.getString(R.string.pay_error_network);
        FeatureSteps.waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session.getUser().isVip());
        assertFalse(page.isFinishing());
    }

    @Test
    public void payingWithWechatWithoutTheWechatAppEndsUnpaid() {
        BuyVipActivity page = openPage();
        page.findViewById(R.id.ll_wechar_pay).performClick();
        FeatureSteps.idle(); // the clicks are debounced till the next frame
        page.findViewById(R.id.tv_ok_pay).performClick();
        FeatureSteps.idle();
        assertEquals(page.getString(R.string.wechat_pay_but_no_wechat), ShadowToast.getTextOfLatestToast());
        assertFalse(session.getUser().isVip());
    }

    @Test
    public void payingWithHuaweiIapEndsUnpaid() {
        BuyVipActivity page = openPage();
        page.findViewById(R.id.hms_iap).performClick();
        FeatureSteps.idle(); // the clicks are debounced till the next frame
        // The HMS IAP option ends with its unknown-error toast, and the user stays without VIP.
        page.findViewById(R.id.tv_ok_pay).performClick();
        String unpaid = page.getString(R.string.hms_iap_unknown_error);
        FeatureSteps.waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session.getUser().isVip());
    }

    @Test
    public void aPaidAlipayOrderTurnsTheUserVip() {
        // The fake payer takes everything after the "out_trade_no=" prefix as the order id, so
        // orderInfo must hold just that field; it marks the order paid on the stub and returns
        // "9000".
        PayTask.payer = orderInfo -> {
            server.markOrderPaid(orderInfo.substring("out_trade_no=".length()));
            return "9000";
        };
        BuyVipActivity page = openPage();
        page.findViewById(R.id.tv_ok_pay).performClick();
        // A paid order finishes the page, shows the success toast, and the session's user becomes
        // VIP.
        FeatureSteps.waitFor(page::isFinishing);
        assertEquals(page.getString(R.string.pay_order_success), ShadowToast.getTextOfLatestToast());
        assertTrue(session.getUser().isVip());
    }
}
