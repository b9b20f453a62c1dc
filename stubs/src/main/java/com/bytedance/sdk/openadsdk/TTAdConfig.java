// Stand-in for Pangle's TTAdConfig: holds the extra data string passed to updateAdConfig.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String data;

    private TTAdConfig(String data) {
        this.data = data;
    }

    public static class Builder {
        private String data;

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(data);
        }
    }
}
