// Stand-in for Huawei Account Kit's signed-in account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private String openId;

    private String authorizationCode;

    /**
     * Never set, so always null.
     */
    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getOpenId() {
        return openId;
    }
}
