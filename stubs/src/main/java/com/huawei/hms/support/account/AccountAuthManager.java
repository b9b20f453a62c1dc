// Stand-in for Huawei Account Kit (HMS is absent): no account is signed in.
package com.huawei.hms.support.account;

import android.content.Context;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    /**
     * Ignores context and params.
     */
    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** The signed-in account: none. */
    public static AuthAccount getAuthResult() {
        return null;
    }
}
