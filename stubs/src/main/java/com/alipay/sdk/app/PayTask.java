// Stand-in for the Alipay SDK (not served here): Alipay cannot be reached, so every payment
// ends unpaid with its network-error status, unless a test's own hook answers otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {
    /**
     * Test hook: when set, it is handed the order info and answers the result status ("9000" is
     * paid; a test that answers so marks the order paid at its server first). Only tests set it.
     */
    public static Function<String, String> payer;

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once; Alipay's payV2 opens its pay screen and blocks until the payment ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", payer != null ? payer.apply(orderInfo) : "6002");
        result.put("result", "");
        result.put("memo", "Alipay cannot be reached");
        return result;
    }
}
