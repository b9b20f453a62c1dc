/*
 * Static helpers over Account Kit's cached sign-in result: a non-null
 * AccountAuthManager.getAuthResult() counts as signed in, and that result's open id identifies the
 * user.
 */
package com.ixvirex.adocker.app.util2.hw;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * The Huawei ID signed in on this phone through Account Kit.
 */
public class HwAccountUtils {

    public static boolean isHwSignedIn() {
        return AccountAuthManager.getAuthResult() != null;
    }

    /** The signed-in Huawei ID's open id, or null when none is signed in. */
    public static String getHwUserId() {
        // Read once into a local so the null check and getOpenId work on the same result.
        AuthAccount account = AccountAuthManager.getAuthResult();
        return account == null ? null : account.getOpenId();
    }
}
