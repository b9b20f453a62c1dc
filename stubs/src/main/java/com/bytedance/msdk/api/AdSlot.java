// Stand-in for ByteDance GroMore (msdk) AdSlot: the requested image size.
package com.bytedance.msdk.api;

public class AdSlot {
    private int width;
    private int height;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
