// Stand-in for the Tencent Map SDK's UiSettings (logo position only).
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
    private int logoPosition;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public int getLogoPosition() {
        return logoPosition;
    }
}
