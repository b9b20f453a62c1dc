// Stand-in for the Tencent Map SDK's TencentMap: camera centre, markers, click listener, style.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public static final int MAP_TYPE_NORMAL = 1000;
    public static final int MAP_TYPE_NIGHT = 1013;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final Runnable onChange;
    final List<Marker> markers = new ArrayList<>();
    OnMapClickListener clickListener;
    LatLng target = new LatLng(39.908722, 116.397499);
    int mapStyle = MAP_TYPE_NORMAL;

    TencentMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStyle(int style) {
        mapStyle = style;
        onChange.run();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, onChange);
        markers.add(marker);
        onChange.run();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        onChange.run();
    }

    public LatLng getCameraTarget() {
        return target;
    }
}
