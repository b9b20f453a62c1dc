/*
 * Security report body: a phone, a device id, a resource type and a resource, all final and set
 * once.
 */
package com.ixvirex.adocker.data.network.model;

import com.google.gson.annotations.SerializedName;

public class ReportSecurityRequest {

    private final String phone;

    /**
     * Gson writes this field and resourceType under the snake_case keys given here, while phone
     * and resource keep their field names.
     */
    @SerializedName("device_id")
    private final String deviceId;

    @SerializedName("resource_type")
    private final String resourceType;

    private final String resource;

    public ReportSecurityRequest(String phone, String deviceId, String resourceType, String resource) {
        this.phone = phone;
        this.deviceId = deviceId;
        this.resourceType = resourceType;
        this.resource = resource;
    }
}
