/*
 * Asks for the VIP plans of one product, named at construction.
 */
package com.ixvirex.adocker.data.network.model;

public class VipInfoRequest {

    private final String product;

    public VipInfoRequest(String product) {
        this.product = product;
    }
}
