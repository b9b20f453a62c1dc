// Stand-in for Huawei HMS base utilities: these devices run no EMUI.
package com.huawei.hms.utils;

public class Util {
    /**
     * Fixed false on any device.
     */
    public static boolean isEMUI() {
        return false;
    }

    public static boolean isChinaROM() {
        return false;
    }
}
