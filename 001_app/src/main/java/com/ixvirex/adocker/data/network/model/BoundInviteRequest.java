/*
 * Immutable request body that holds the one invite code to bind.
 */
package com.ixvirex.adocker.data.network.model;

public class BoundInviteRequest {
    private final String inviteCode;

    public BoundInviteRequest(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
