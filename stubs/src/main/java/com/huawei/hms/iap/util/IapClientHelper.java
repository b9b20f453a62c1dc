// Stand-in for Huawei IAP's result helper: no Huawei ID signs in (HMS is absent).
package com.huawei.hms.iap.util;

import android.content.Intent;

import com.huawei.hms.iap.entity.OrderStatusCode;

public class IapClientHelper {
    /**
     * Ignores the intent, unlike HMS.
     */
    public static int parseRespCodeFromIntent(Intent intent) {
        return OrderStatusCode.ORDER_HWID_NOT_LOGIN;
    }
}
