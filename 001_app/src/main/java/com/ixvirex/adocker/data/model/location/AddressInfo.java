/*
 * Mutable saved-place record whose compareTo reverses the usual argument order, so sorting yields
 * descending birthDay.
 */
package com.ixvirex.adocker.data.model.location;

/**
 * A saved place: its coordinates, name, address and the time it was saved (birthDay). The
 * natural order puts the newest first.
 */
public class AddressInfo implements Comparable<AddressInfo> {

    public double latitude;

    public double longitude;

    public String name;

    public String address;

    public long birthDay;

    @Override
    public int compareTo(AddressInfo other) {
        // Example: birthDay 200 against 100 gives Long.compare(100, 200) = -1, so the 200 entry
        // sorts first.
        return Long.compare(other.birthDay, birthDay);
    }
}
