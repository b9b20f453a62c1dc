// Stand-in for Huawei IAP (HMS is absent): in-app purchase is not ready and nothing is paid.
package com.huawei.hms.iap;

import android.content.Context;

public class Iap {
    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
