/*
 * Immutable request body pairing an auth code with a Huawei user id, both keyed by their field
 * names.
 */
package com.ixvirex.adocker.data.network.model;

public class BoundHwRequest {

    private final String authCode;

    private final String hwUserId;

    public BoundHwRequest(String authCode, String hwUserId) {
        this.authCode = authCode;
        this.hwUserId = hwUserId;
    }
}
