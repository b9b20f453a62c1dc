/*
 * Assembles report URLs from the ad server address. getBaseUrl adds the channel and the
 * third-party ids for DSP events. buildCommonParams yields a query tail starting with "&" that is
 * appended after buildReportUrl's result.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;
import android.os.Build;

import com.fenvezo.polyunion.bean.AdConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 上报链接：广告服务地址（SdkConfig.adServerUrl）+ 事件类型 + 公共参数
 */
public class UrlBuilder {

    /**
     * dsp级事件（VIEW、CLICK、CLOSE、ADREQ）的上报链接
     */
    public static String getBaseUrl(String type, AdConfig.DspAd dspAd) {
        // The channel code goes in as it is; only the third-party ids pass through encode.
        return SdkConfig.adServerUrl + "/report?type=" + type
                + "&channel=" + dspAd.getAdSourceCode()
                + "&third_appid=" + encode(dspAd.getAppId())
                + "&third_slotid=" + encode(dspAd.getSlotId());
    }

    /**
     * 广告位级事件（REQ、RES、HOMEQUIT）的上报链接，公共参数由buildCommonParams追加
     */
    public static String buildReportUrl(String type, String appId, String slotId) {
        return SdkConfig.adServerUrl + "/report?type=" + type;
    }

    public static String buildCommonParams(Context context, String appId, String slotId, String realPkg) {
        // The package name is not encoded, and a null context leaves pkg empty.
        return "&appid=" + encode(appId)
                + "&slotid=" + encode(slotId)
                + "&pkg=" + (context == null ? "" : context.getPackageName())
                + "&realpkg=" + encode(realPkg)
                + "&guid=" + encode(SdkConfig.getProcessName())
                + "&model=" + encode(Build.MODEL)
                + "&osv=" + Build.VERSION.SDK_INT
                + "&ts=" + System.currentTimeMillis();
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter; URLEncoder turns spaces into "+".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
