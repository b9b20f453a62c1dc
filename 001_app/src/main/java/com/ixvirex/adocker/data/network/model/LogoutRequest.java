/*
 * Logout body holding one token, fixed when it is built.
 */
package com.ixvirex.adocker.data.network.model;

public class LogoutRequest {

    private final String token;

    public LogoutRequest(String token) {
        this.token = token;
    }
}
