/*
 * Callbacks for a reward video's events, with caching, completion, reward and close each reported
 * separately.
 */
package com.fenvezo.polyunion.listener;

/**
 * 激励视频广告监听
 */
public interface RewardVideoListener {
    void onAdShow();

    void onAdReady();

    void onAdFailed(String msg);

    void onAdReward();

    void onAdClose();

    void onAdClick(String msg);

    void onVideoCached();

    void onVideoComplete();
}
