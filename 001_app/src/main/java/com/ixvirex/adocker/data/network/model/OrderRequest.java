/*
 * Order request body: a numeric price id plus channel and product strings, all final once built.
 */
package com.ixvirex.adocker.data.network.model;

public class OrderRequest {

    private final int priceId;

    private final String channel;

    private final String product;

    public OrderRequest(int priceId, String channel, String product) {
        this.priceId = priceId;
        this.channel = channel;
        this.product = product;
    }
}
