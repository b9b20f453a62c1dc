// Stand-in for China Telecom's one-key auth SDK entry (not served here; not supported).
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class CtAuth {
    /** Never set: the SDK is not started here. */
    public static Context mContext;
}
