// Stand-in for the Umeng share SDK's platform settings (not served here): nothing is shared.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
