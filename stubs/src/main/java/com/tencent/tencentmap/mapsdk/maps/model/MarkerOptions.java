// Stand-in for the Tencent Map SDK's MarkerOptions (where a marker is placed).
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {
    LatLng position;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
