// Stand-in for Pangle's TTImage (an ad image URL).
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
