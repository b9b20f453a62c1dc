// Stand-in for the vendor's union ad SDK OTAUtils: Freeme ROM properties; this is no Freeme ROM, so all are empty.
package com.fenvezo.union.util;

public class OTAUtils {
    public static String getFreemeChannel() {
        return "";
    }

    public static String getFreemeCustomer() {
        return "";
    }

    public static String getFreemeModel() {
        return "";
    }
}
