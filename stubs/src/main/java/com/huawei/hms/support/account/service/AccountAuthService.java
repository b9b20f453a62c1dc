// Stand-in for Huawei Account Kit's service: no account is signed in, so signing out is done at
// once and there is no authorization to cancel.
package com.huawei.hms.support.account.service;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    /** Fails with Account Kit's "not signed in" status (2002). */
    public Task<AuthAccount> silentSignIn() {
        return Task.failure(new ApiException(new Status(2002)));
    }

    /**
     * Already succeeded, without HMS.
     */
    public Task<Void> signOut() {
        return Task.success(null);
    }

    /**
     * Always fails, unlike Account Kit.
     */
    public Task<Void> cancelAuthorization() {
        return Task.failure(new ApiException(new Status(-1)));
    }
}
