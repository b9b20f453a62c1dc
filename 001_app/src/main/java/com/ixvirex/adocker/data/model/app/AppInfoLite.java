/*
 * Immutable Parcelable carrying one app's package name, path and two flags between Android
 * components. writeToParcel writes two strings, then each boolean as one byte; the Parcel
 * constructor reads them back in that same order and treats any non-zero byte as true. CREATOR is
 * the hook Android uses to rebuild instances and arrays from a Parcel.
 */
package com.ixvirex.adocker.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the app picker hands to the installer for one picked app.
 */
public class AppInfoLite implements Parcelable {
    private final String packageName;
    private final String path;
    private final boolean fastOpen;
    private final boolean dependSystem;

    public AppInfoLite(String packageName, String path, boolean fastOpen, boolean dependSystem) {
        this.packageName = packageName;
        this.path = path;
        this.fastOpen = fastOpen;
        this.dependSystem = dependSystem;
    }

    protected AppInfoLite(Parcel in) {
        // Reads must follow writeToParcel's order exactly; swapping the two readString calls would
        // silently exchange package name and path, and swapping the byte reads would exchange the
        // flags.
        this(in.readString(), in.readString(), in.readByte() != 0, in.readByte() != 0);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public boolean isFastOpen() {
        return fastOpen;
    }

    public boolean isDependSystem() {
        return dependSystem;
    }

    @Override
    public String toString() {
        return packageName + "(" + path + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeByte((byte) (fastOpen ? 1 : 0));
        dest.writeByte((byte) (dependSystem ? 1 : 0));
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
