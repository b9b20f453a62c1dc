// Stand-in for Pangle's TTAdNative: every load answers no fill (onError, on the main thread).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    /** Pangle's "no ad" error code. */
    public static final int NO_FILL = 20001;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        noFill(new Runnable() {
            public void run() {
                listener.onError(NO_FILL, "no fill: " + slot.getCodeId());
            }
        });
    }

    /**
     * The timeout is ignored and onTimeout is never called, while Pangle ends a load that runs
     * past it with onTimeout.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        noFill(new Runnable() {
            public void run() {
                listener.onError(NO_FILL, "no fill: " + slot.getCodeId());
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        noFill(new Runnable() {
            public void run() {
                listener.onError(NO_FILL, "no fill: " + slot.getCodeId());
            }
        });
    }

    private static void noFill(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
