/*
 * Request body holding a single phone number, set at construction.
 */
package com.ixvirex.adocker.data.network.model;

public class PhoneSendRequest {

    private final String phone;

    public PhoneSendRequest(String phone) {
        this.phone = phone;
    }
}
