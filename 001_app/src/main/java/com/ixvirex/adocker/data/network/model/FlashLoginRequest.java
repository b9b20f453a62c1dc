/*
 * Immutable login request body made of a token and the device id; the device id is sent under the
 * JSON key device_id.
 */
package com.ixvirex.adocker.data.network.model;

import com.google.gson.annotations.SerializedName;

public class FlashLoginRequest {

    private final String token;

    @SerializedName("device_id")
    private final String deviceId;

    public FlashLoginRequest(String token, String deviceId) {
        this.token = token;
        this.deviceId = deviceId;
    }
}
