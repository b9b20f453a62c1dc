// Stand-in for the Umeng analytics SDK's event API (not served here): nothing is collected or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }
}
