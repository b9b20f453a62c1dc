// Stand-in for the vendor's union ad SDK OaidProvider (supplies the device OAID).
package com.fenvezo.union;

public interface OaidProvider {
    String getOaid();
}
