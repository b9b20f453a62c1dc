// Stand-in for the vendor's union (API ad) SDK AdView statics: builds the strategy request body,
// keeps the settings it is given; it has no other DSPs of its own to add parameters for.
package com.fenvezo.union;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdView {
    private static int[] allowedNetworkTypes = new int[0];
    private static String clientId = "";
    private static String channelId = "";
    private static OaidProvider oaidProvider;
    private static boolean logSwitch;

    public static String getOtherSDKCheckJson(Context context, String appId, String slotId, int reqType) {
        try {
            JSONObject media = new JSONObject()
                    .put("appId", appId)
                    .put("slotId", slotId)
                    .put("pkg", context.getPackageName())
                    .put("clientId", clientId)
                    .put("channelId", channelId);
            JSONArray ids = new JSONArray();
            if (oaidProvider != null && oaidProvider.getOaid() != null) {
                ids.put(new JSONObject().put("oaid", oaidProvider.getOaid()));
            }
            return new JSONObject().put("media", media).put("ids", ids).put("reqType", reqType).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static String getOtherDspReqparams(Context context, String appId, String slotId) {
        return "";
    }

    public static void setAllowedNetworkType(int[] types) {
        allowedNetworkTypes = types;
    }

    public static void preLoad(Context context, String client, String channel, OaidProvider provider) {
        clientId = client;
        channelId = channel;
        oaidProvider = provider;
    }

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }
}
