package com.ixvirex.adocker.ui.main.vip.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.data.network.model.PhoneSendRequest;
import com.ixvirex.adocker.stub.server.ApiServerStub;

import java.util.function.BooleanSupplier;

import app.data.network.api.ApiServiceImpl;
import data.manager.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import store.flags.FlagStore;

/** The VIP page as a signed-in user meets it: plans, benefits, and paying with Alipay. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {

    private static final String PHONE = "13800138000";

    private final ApiServerStub server = new ApiServerStub();
    private UserSession session;

    @Before
    public void signIn() throws Exception {
        ApiServiceImpl.setBaseUrl(server.start());
        FlagStore.markDone("show_welcome_dialog");
        session = ADockerApp.getApp().appComponent;
        session.sendPhoneCode(new PhoneSendRequest(PHONE)).blockingGet();
        LoginResponse response = session.login(new LoginRequest(PHONE, server.getSentCode(PHONE), "device")).blockingGet();
        session.setUser(new User(response.getUser()));
    }

    @After
    public void stop() {
        PayTask.payer = null;
        server.stop();
    }

    private BuyVipActivity openPage() {
        BuyVipActivity page = Robolectric.buildActivity(BuyVipActivity.class,
                BuyVipActivity.getStartIntent(ADockerApp.getApp(), "test")).setup().get();
        waitFor(() -> page.mRecyclerView.getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void thePageListsThePlansAndTheBenefits() {
        BuyVipActivity page = openPage();
        assertEquals(1, page.mRecyclerView.getAdapter().getItemCount());
        assertEquals("30", page.mMedalNum.getText().toString());
        assertTrue(page.mVipInfoRecy.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void payingWithAlipayEndsUnpaidAndTheUserStaysWithoutVip() {
        BuyVipActivity page = openPage();
        page.findViewById(R.id.tv_ok_pay).performClick();
        String unpaid = page.getString(R.string.pay_error_network);
        waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session.getUser().isVip());
        assertFalse(page.isFinishing());
    }

    @Test
    public void payingWithWechatWithoutTheWechatAppEndsUnpaid() {
        BuyVipActivity page = openPage();
        page.findViewById(R.id.ll_wechar_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the clicks are debounced till the next frame
        page.findViewById(R.id.tv_ok_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.wechat_pay_but_no_wechat), ShadowToast.getTextOfLatestToast());
        assertFalse(session.getUser().isVip());
    }

    @Test
    public void payingWithHuaweiIapEndsUnpaid() {
        BuyVipActivity page = openPage();
        page.findViewById(R.id.hms_iap).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the clicks are debounced till the next frame
        page.findViewById(R.id.tv_ok_pay).performClick();
        String unpaid = page.getString(R.string.hms_iap_unknown_error);
        waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session.getUser().isVip());
    }

    @Test
    public void aPaidAlipayOrderTurnsTheUserVip() {
        PayTask.payer = orderInfo -> {
            server.markOrderPaid(orderInfo.substring("out_trade_no=".length()));
            return "9000";
        };
        BuyVipActivity page = openPage();
        page.findViewById(R.id.tv_ok_pay).performClick();
        waitFor(page::isFinishing);
        assertEquals(page.getString(R.string.pay_order_success), ShadowToast.getTextOfLatestToast());
        assertTrue(session.getUser().isVip());
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
