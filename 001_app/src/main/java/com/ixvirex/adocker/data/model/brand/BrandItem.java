/*
 * Parcelable pair of brand and model name with value equality. equals compares both strings with
 * TextUtils.equals, so a null matches only a null, and hashCode combines the same two fields with
 * null counted as 0, which keeps equal items hashing alike. The Parcel constructor reads the two
 * strings in the order writeToParcel writes them.
 */
package com.ixvirex.adocker.data.model.brand;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A phone model a clone can pose as: brand and model name, as listed in assets/brand/brand.json.
 * Two items are equal when both match.
 */
public class BrandItem implements Parcelable {

    private String brand;

    private String name;

    public BrandItem(String brand, String name) {
        this.brand = brand;
        this.name = name;
    }

    protected BrandItem(Parcel in) {
        this(in.readString(), in.readString());
    }

    public String getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BrandItem)) {
            return false;
        }
        BrandItem that = (BrandItem) o;
        return TextUtils.equals(brand, that.brand) && TextUtils.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Example: brand "a" with name null gives 97 * 31 + 0 = 3007.
        return (brand == null ? 0 : brand.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrandItem> CREATOR = new Creator<BrandItem>() {
        @Override
        public BrandItem createFromParcel(Parcel in) {
            return new BrandItem(in);
        }

        @Override
        public BrandItem[] newArray(int size) {
            return new BrandItem[size];
        }
    };
}
