// Stand-in for the Tencent LBS search SuggestionResultObject (places matching a keyword).
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultObject {
    public List<SuggestionData> data = new ArrayList<>();

    public static class SuggestionData {
        public String title;
        public String address;
        public String province;
        public String city;
        public LatLng latLng;
        /** Metres from the search's location, or 0 without one. */
        public float _distance;
    }
}
