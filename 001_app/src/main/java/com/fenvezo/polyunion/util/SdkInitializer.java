/*
 * Copies the platform's http.agent system property into the "fenvezo.sdk.ua" preferences, but only
 * when AdUtils.isNotEmpty accepts it; otherwise any stored value is kept.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;

/**
 * 聚合sdk初始化：保存请求广告配置时使用的User-Agent
 */
public class SdkInitializer {
    public static void init(Context context) {
        String userAgent = System.getProperty("http.agent");
        if (AdUtils.isNotEmpty(userAgent)) {
            context.getSharedPreferences("fenvezo.sdk.ua", Context.MODE_PRIVATE).edit().putString("User-Agent", userAgent).apply();
        }
    }
}
