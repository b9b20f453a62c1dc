// Stand-in for the Alipay SDK (not served here): Alipay cannot be reached, so every payment
// ends unpaid with its network-error status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("result", "");
        result.put("memo", "Alipay cannot be reached");
        return result;
    }
}
