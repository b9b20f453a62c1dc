// Stand-in for Pangle's TTFeedAd (a native feed ad; never handed out by the stand-in loader).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
