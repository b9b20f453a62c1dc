/*
 * Body acknowledging a purchase: purchase token, product id, order id, channel, product, device id
 * and brand, all final and set once.
 */
package com.ixvirex.adocker.data.network.model;

public class OrderHWAckRequest {

    private final String purchaseToken;

    private final String productId;

    private final String orderId;

    private final String channel;

    private final String product;

    private final String deviceId;

    private final String brand;

    /**
     * All seven parameters are Strings given in field order, so swapping two of them still
     * compiles.
     */
    public OrderHWAckRequest(String purchaseToken, String productId, String orderId, String channel,
            String product, String deviceId, String brand) {
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.orderId = orderId;
        this.channel = channel;
        this.product = product;
        this.deviceId = deviceId;
        this.brand = brand;
    }
}
