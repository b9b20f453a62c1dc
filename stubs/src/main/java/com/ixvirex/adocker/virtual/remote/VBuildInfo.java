// Stand-in for the sandbox engine's device build shown to a clone (brand experience).
package com.ixvirex.adocker.virtual.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class VBuildInfo implements Parcelable {
    private final boolean enabled;
    private final String brand;
    private final String name;

    public VBuildInfo(boolean enabled, String brand, String name) {
        this.enabled = enabled;
        this.brand = brand;
        this.name = name;
    }

    protected VBuildInfo(Parcel in) {
        this(in.readInt() != 0, in.readString(), in.readString());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled ? 1 : 0);
        dest.writeString(brand);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VBuildInfo> CREATOR = new Creator<VBuildInfo>() {
        @Override
        public VBuildInfo createFromParcel(Parcel in) {
            return new VBuildInfo(in);
        }

        @Override
        public VBuildInfo[] newArray(int size) {
            return new VBuildInfo[size];
        }
    };
}
