// Stand-in for Huawei HMS JOS's app client: nothing to start without HMS.
package com.huawei.hms.jos;

public class JosAppsClient {
    /**
     * Does nothing here.
     */
    public void init() {
    }
}
