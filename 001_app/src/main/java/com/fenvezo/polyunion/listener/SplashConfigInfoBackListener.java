/*
 * Delivers the splash channel configuration as raw JSON, or an error message.
 */
package com.fenvezo.polyunion.listener;

import org.json.JSONObject;

/**
 * 开屏渠道配置请求回调
 */
public interface SplashConfigInfoBackListener {
    void onError(String msg);

    void onInfoBack(JSONObject productAd);
}
