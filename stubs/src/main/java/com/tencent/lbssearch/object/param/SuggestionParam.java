// Stand-in for the Tencent LBS search SuggestionParam: keyword, and a point to sort by distance.
package com.tencent.lbssearch.object.param;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SuggestionParam {
    public final String keyword;
    public LatLng location;

    public SuggestionParam(Context context, String keyword) {
        this.keyword = keyword;
    }

    public SuggestionParam location(LatLng location) {
        this.location = location;
        return this;
    }
}
