// Stand-in for the sandbox engine's simulated Wi-Fi scan result; a Group is a list kept as bytes.
package com.ixvirex.adocker.virtual.remote.vloc;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VScanResult implements Parcelable {
    public String SSID;
    public String BSSID;
    public String capabilities;
    public int level;
    public int frequency;

    public VScanResult(ScanResult result) {
        SSID = result.SSID;
        BSSID = result.BSSID;
        capabilities = result.capabilities;
        level = result.level;
        frequency = result.frequency;
    }

    protected VScanResult(Parcel in) {
        SSID = in.readString();
        BSSID = in.readString();
        capabilities = in.readString();
        level = in.readInt();
        frequency = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SSID);
        dest.writeString(BSSID);
        dest.writeString(capabilities);
        dest.writeInt(level);
        dest.writeInt(frequency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VScanResult> CREATOR = new Creator<VScanResult>() {
        @Override
        public VScanResult createFromParcel(Parcel in) {
            return new VScanResult(in);
        }

        @Override
        public VScanResult[] newArray(int size) {
            return new VScanResult[size];
        }
    };

    public static class Group {
        private final List<VScanResult> results;

        public Group(List<VScanResult> results) {
            this.results = results;
        }

        public List<VScanResult> getResults() {
            return results;
        }

        public byte[] toBytes() {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeTypedList(results);
                return parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }

        public static Group fromBytes(byte[] bytes) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                List<VScanResult> results = new ArrayList<>();
                parcel.readTypedList(results, CREATOR);
                return new Group(results);
            } finally {
                parcel.recycle();
            }
        }
    }
}
