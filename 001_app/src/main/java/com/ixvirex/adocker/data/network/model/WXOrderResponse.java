/*
 * Order answer for a WeChat payment: a trader number at the top level and, in data, the signed
 * payment fields as read-only strings.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.network.model.common.Response;

public class WXOrderResponse extends Response {

    private String traderNo;

    /**
     * There is no initializer, so getData returns null until the field is filled; check it before
     * reading the payment fields.
     */
    private WXOrderData data;

    public String getTraderNo() {
        return traderNo;
    }

    public WXOrderData getData() {
        return data;
    }

    /**
     * The fields of a WeChat app payment request, as the server signed them.
     */
    public static class WXOrderData {

        private String appId;

        private String partnerId;

        private String prepayId;

        private String nonceStr;

        /**
         * Kept as a String rather than a number, so no conversion can alter the signed value.
         */
        private String timeStamp;

        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
