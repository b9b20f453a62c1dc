// Stand-in for Tencent Bugly's crash reporting (its servers cannot be reached): nothing is sent.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void setAppChannel(Context context, String channel) {
    }

    public static void init(Context context, String appId, boolean debug) {
    }
}
