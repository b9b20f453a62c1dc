// Stand-in for the sandbox engine's simulated cell tower (type 0 GSM, 2 CDMA).
package com.ixvirex.adocker.virtual.remote.vloc;

import android.os.Parcel;
import android.os.Parcelable;

public class VCell implements Parcelable {
    public int type;
    public int baseStationId;
    public int systemId;
    public int networkId;
    public int lac;
    public int cid;
    public int psc;

    public VCell() {
    }

    protected VCell(Parcel in) {
        type = in.readInt();
        baseStationId = in.readInt();
        systemId = in.readInt();
        networkId = in.readInt();
        lac = in.readInt();
        cid = in.readInt();
        psc = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(baseStationId);
        dest.writeInt(systemId);
        dest.writeInt(networkId);
        dest.writeInt(lac);
        dest.writeInt(cid);
        dest.writeInt(psc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VCell> CREATOR = new Creator<VCell>() {
        @Override
        public VCell createFromParcel(Parcel in) {
            return new VCell(in);
        }

        @Override
        public VCell[] newArray(int size) {
            return new VCell[size];
        }
    };
}
