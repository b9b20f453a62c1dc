/*
 * Immutable login request body made of phone, code and device id; only deviceId is renamed, and it
 * is sent as device_id.
 */
package com.ixvirex.adocker.data.network.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    private final String phone;

    private final String code;

    @SerializedName("device_id")
    private final String deviceId;

    public LoginRequest(String phone, String code, String deviceId) {
        this.phone = phone;
        this.code = code;
        this.deviceId = deviceId;
    }
}
