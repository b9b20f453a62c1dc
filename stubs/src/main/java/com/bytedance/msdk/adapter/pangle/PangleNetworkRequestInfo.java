// Stand-in for ByteDance GroMore (msdk) PangleNetworkRequestInfo: the fallback Pangle app and code id.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    private final String appId;
    private final String ritId;

    public PangleNetworkRequestInfo(String appId, String ritId) {
        this.appId = appId;
        this.ritId = ritId;
    }
}
