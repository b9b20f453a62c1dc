// Stand-in for the Tencent Map SDK's MapView (its native map cannot load on a JVM): a plain view
// centred on the camera target, drawing markers as dots and turning a tap into a map click.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MapView extends FrameLayout {
    /** Degrees per pixel at the fixed zoom (about 15 on a 256-pixel tile grid). */
    private static final double DEGREES_PER_PIXEL = 360.0 / (256 * Math.pow(2, 15));
    private final TencentMap map = new TencentMap(this::invalidate);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * Every touch is consumed and each finger lift becomes a map click, even after a drag; the
     * real map view pans and zooms instead, while here the zoom is fixed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            double lat = map.target.latitude - (event.getY() - getHeight() / 2f) * DEGREES_PER_PIXEL;
            double lng = map.target.longitude + (event.getX() - getWidth() / 2f) * DEGREES_PER_PIXEL;
            map.clickListener.onMapClick(new LatLng(lat, lng));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapStyle == TencentMap.MAP_TYPE_NIGHT ? Color.rgb(40, 44, 52) : Color.rgb(232, 236, 226));
        paint.setColor(Color.rgb(229, 57, 53));
        for (Marker marker : map.markers) {
            float x = (float) (getWidth() / 2f + (marker.getPosition().longitude - map.target.longitude) / DEGREES_PER_PIXEL);
            float y = (float) (getHeight() / 2f - (marker.getPosition().latitude - map.target.latitude) / DEGREES_PER_PIXEL);
            canvas.drawCircle(x, y, 16, paint);
        }
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
