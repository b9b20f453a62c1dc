package app.shared.core.util.common;

import com.ixvirex.adocker.ADockerApp;

/**
 * Whether Huawei Mobile Services (HMS Core) are on this phone.
 */
public final class HmsHelper {
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    private HmsHelper() {
    }

    public static boolean isHmsSupported() {
        return PermissionUtils.isInstalled(ADockerApp.getApp(), HMS_CORE_PACKAGE);
    }
}
