/*
 * Order answer: a trader number and an order info string, beside the common status and message.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.network.model.common.Response;

public class OrderResponse extends Response {

    private String traderNo;

    private String orderInfo;

    public String getTraderNo() {
        return traderNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
