/*
 * Immutable VIP check request body made of phone, device id and token; deviceId is sent under the
 * JSON key device_id.
 */
package com.ixvirex.adocker.data.network.model;

import com.google.gson.annotations.SerializedName;

public class CheckVipRequest {

    private final String phone;

    @SerializedName("device_id")
    private final String deviceId;

    private final String token;

    public CheckVipRequest(String phone, String deviceId, String token) {
        this.phone = phone;
        this.deviceId = deviceId;
        this.token = token;
    }
}
