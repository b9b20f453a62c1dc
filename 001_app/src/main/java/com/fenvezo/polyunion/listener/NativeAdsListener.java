/*
 * Delivers all native ads from one request as a single list, or a failure message.
 */
package com.fenvezo.polyunion.listener;

import com.fenvezo.polyunion.view.NativeAdsResponse;

import java.util.ArrayList;

/**
 * 原生信息流广告监听
 */
public interface NativeAdsListener {
    void onAdReady(ArrayList<NativeAdsResponse> responses);

    void onAdFailed(String msg);
}
