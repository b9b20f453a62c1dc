/*
 * Reports a download ad's state changes, with onProgressUpdate carrying the current progress
 * value.
 */
package com.fenvezo.polyunion.listener;

/**
 * 下载类原生广告的下载状态监听
 */
public interface FenveZoAppDownloadListener {
    void onIdle();

    void onDownloadPaused();

    void onDownloadFailed();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();
}
