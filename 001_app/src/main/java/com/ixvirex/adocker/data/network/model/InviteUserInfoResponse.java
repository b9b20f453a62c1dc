/*
 * Response wrapper holding the user's invite code and invite count in a nested data object; absent
 * JSON leaves data null, and a missing count reads as 0.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.network.model.common.Response;

public class InviteUserInfoResponse extends Response {
    private InviteData data;

    public InviteData getData() {
        return data;
    }

    public static class InviteData {
        private String inviteCode;
        private int inviteCount;

        public String getInviteCode() {
            return inviteCode;
        }

        public int getInviteCount() {
            return inviteCount;
        }
    }
}
