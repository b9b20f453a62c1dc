// Stand-in for the sandbox engine's simulated location of a clone.
package com.ixvirex.adocker.virtual.remote.vloc;

import android.os.Parcel;
import android.os.Parcelable;

public class VLocation implements Parcelable {
    public double latitude;
    public double longitude;
    public String address;
    public String addressName;

    public VLocation() {
    }

    public VLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected VLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
        addressName = in.readString();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isEmpty() {
        return latitude == 0 && longitude == 0;
    }

    @Override
    public String toString() {
        return "VLocation{" + latitude + "," + longitude + " " + address + " " + addressName + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
        dest.writeString(addressName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VLocation> CREATOR = new Creator<VLocation>() {
        @Override
        public VLocation createFromParcel(Parcel in) {
            return new VLocation(in);
        }

        @Override
        public VLocation[] newArray(int size) {
            return new VLocation[size];
        }
    };
}
