// Stand-in for the Tencent LBS search Geo2AddressResultObject (address of a point).
package com.tencent.lbssearch.object.result;

public class Geo2AddressResultObject {
    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public String address;
        public FormattedAddresses formatted_addresses = new FormattedAddresses();
    }

    public static class FormattedAddresses {
        public String recommend;
    }
}
