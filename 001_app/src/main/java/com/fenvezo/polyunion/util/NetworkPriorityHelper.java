/*
 * Keeps each DSP's priority on and off WiFi, per ad source and app id, in a private preferences
 * file held by one lazily created shared instance.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvezo.polyunion.bean.AdSource;

/**
 * 记录各dsp在WIFI与非WIFI网络下的优先级
 */
public class NetworkPriorityHelper {
    private static NetworkPriorityHelper instance;
    private final SharedPreferences sp;

    private NetworkPriorityHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("fenvezo.sdk.priority", Context.MODE_PRIVATE);
    }

    public static synchronized NetworkPriorityHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkPriorityHelper(context);
        }
        return instance;
    }

    public void recordPriority(AdSource adSource, String appId, int wifiPriority, int noWifiPriority) {
        // The key joins the source name and app id, and the value joins both priorities, e.g. name
        // "A", app "1", 3 and 1 store "A_1" = "3,1".
        sp.edit().putString(adSource.getName() + "_" + appId, wifiPriority + "," + noWifiPriority).apply();
    }
}
