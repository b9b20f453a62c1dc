/*
 * Response wrapper whose nested data says whether a Huawei ID is bound; getData returns null when
 * the body carries no data.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.network.model.common.Response;

public class HwResponse extends Response {

    private HwData data;

    public HwData getData() {
        return data;
    }

    public static class HwData {

        private boolean hwBound;

        public boolean isHwBound() {
            return hwBound;
        }
    }
}
