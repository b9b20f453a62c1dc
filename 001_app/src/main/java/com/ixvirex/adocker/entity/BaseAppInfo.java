/*
 * Identifies an app copy by its package name and user id. Equality, the hash and the string form
 * all derive from those two fields, and the object round-trips through a Parcel.
 */
package com.ixvirex.adocker.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One app copy in the sandbox: its package and the user space it lives in.
 */
public class BaseAppInfo implements Parcelable {
    protected String packageName;
    protected int userId;

    public BaseAppInfo() {
    }

    public BaseAppInfo(String packageName, int userId) {
        this.packageName = packageName;
        this.userId = userId;
    }

    /**
     * Reads in the order writeToParcel writes, string then int; changing one side without the
     * other misreads the parcel.
     */
    protected BaseAppInfo(Parcel in) {
        packageName = in.readString();
        userId = in.readInt();
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Changes both equality and the hash, so don't call it while the object is a key in a hash map
     * or set.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    // Copies match by package and user id, whatever subclass holds them
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseAppInfo)) return false;
        BaseAppInfo that = (BaseAppInfo) o;
        return userId == that.userId && TextUtils.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        // Example: a package hash h with user 10 gives h + 10; a null package counts as 0.
        return (packageName == null ? 0 : packageName.hashCode()) + userId;
    }

    @Override
    public String toString() {
        return packageName + "#" + userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(userId);
    }

    public static final Creator<BaseAppInfo> CREATOR = new Creator<BaseAppInfo>() {
        @Override
        public BaseAppInfo createFromParcel(Parcel in) {
            // Always builds a plain BaseAppInfo, whatever class wrote the parcel.
            return new BaseAppInfo(in);
        }

        @Override
        public BaseAppInfo[] newArray(int size) {
            return new BaseAppInfo[size];
        }
    };
}
