/*
 * Immutable Huawei login request body; @SerializedName sends its three fields under the snake_case
 * keys auth_code, hw_user_id and device_id.
 */
package com.ixvirex.adocker.data.network.model;

import com.google.gson.annotations.SerializedName;

public class LoginByHwRequest {

    @SerializedName("auth_code")
    private final String authCode;

    @SerializedName("hw_user_id")
    private final String hwUserId;

    @SerializedName("device_id")
    private final String deviceId;

    public LoginByHwRequest(String authCode, String hwUserId, String deviceId) {
        this.authCode = authCode;
        this.hwUserId = hwUserId;
        this.deviceId = deviceId;
    }
}
