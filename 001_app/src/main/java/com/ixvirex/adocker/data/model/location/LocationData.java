/*
 * Parcelable carrier of one sandboxed app's location setting, keyed by user id and package name.
 * Built from a VirtualAppInfo, it starts with mode 0 and no location, and the caller fills both
 * fields afterwards. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
package com.ixvirex.adocker.data.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.virtual.remote.vloc.VLocation;

/**
 * The simulated location of one cloned app: its mode (0 off) and the location set.
 */
public class LocationData implements Parcelable {

    public int userId;

    public String packageName;

    public int mode;

    public VLocation location;

    public LocationData(VirtualAppInfo appInfo) {
        userId = appInfo.getUserId();
        packageName = appInfo.getPackageName();
    }

    protected LocationData(Parcel in) {
        userId = in.readInt();
        packageName = in.readString();
        mode = in.readInt();
        // The VLocation class loader is passed so the nested Parcelable can be rebuilt; a null
        // location written by writeParcelable reads back as null.
        location = in.readParcelable(VLocation.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(packageName);
        dest.writeInt(mode);
        dest.writeParcelable(location, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel in) {
            return new LocationData(in);
        }

        @Override
        public LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };
}
