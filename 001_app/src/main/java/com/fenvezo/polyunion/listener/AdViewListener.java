/*
 * Callbacks an ad view raises during its life; click, dismiss and failure each carry a message
 * string.
 */
package com.fenvezo.polyunion.listener;

/**
 * 开屏、横幅、插屏广告监听
 */
public interface AdViewListener {
    void onAdReady();

    void onAdShow();

    void onAdClick(String msg);

    void onAdDismissed(String msg);

    void onAdFailed(String msg);

    void onAdSwitch();
}
