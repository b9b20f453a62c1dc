// Stand-in for the Tencent LBS search client (needs a key and network): suggestions and reverse
// geocoding are computed from a small local table of real places (GCJ-02 coordinates).
package com.tencent.lbssearch;

import android.content.Context;

import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Locale;

public class TencentSearch {
    /** title, address, province, city, latitude, longitude */
    private static final Object[][] PLACES = {
            {"Tiananmen Square", "East Chang'an Avenue, Dongcheng District", "Beijing", "Beijing", 39.903179, 116.397755},
            {"The Palace Museum", "4 Jingshan Front Street, Dongcheng District", "Beijing", "Beijing", 39.916345, 116.397155},
            {"Beijing Railway Station", "Maojiawan Hutong, Dongcheng District", "Beijing", "Beijing", 39.902842, 116.427060},
            {"The Bund", "Zhongshan East 1st Road, Huangpu District", "Shanghai", "Shanghai", 31.240213, 121.490317},
            {"Oriental Pearl Tower", "1 Century Avenue, Pudong New Area", "Shanghai", "Shanghai", 31.239703, 121.499718},
            {"Canton Tower", "222 Yuejiang West Road, Haizhu District", "Guangdong", "Guangzhou", 23.106414, 113.324553},
            {"Shenzhen Civic Center", "Fuzhong 3rd Road, Futian District", "Guangdong", "Shenzhen", 22.543096, 114.057865},
            {"West Lake", "Longjing Road, Xihu District", "Zhejiang", "Hangzhou", 30.242865, 120.148813},
            {"Tianfu Square", "Renmin South Road, Qingyang District", "Sichuan", "Chengdu", 30.657420, 104.065861},
            {"Xi'an Bell Tower", "Dongdajie, Beilin District", "Shaanxi", "Xi'an", 34.261014, 108.942616},
    };
    /** A point farther than this from every place gets only the nearest place's city. */
    private static final double NEAR_METRES = 2000;

    public TencentSearch(Context context) {
    }

    /**
     * Answers at once, on the caller's thread and before this call returns, where the real client
     * answers after a network request; only the ten table places can match, by a case-insensitive
     * substring of title, address and city.
     */
    public void suggestion(SuggestionParam param, HttpResponseListener<SuggestionResultObject> listener) {
        if (param.keyword == null || param.keyword.trim().isEmpty()) {
            listener.onFailure(348, "keyword is empty", null);
            return;
        }
        String keyword = param.keyword.trim().toLowerCase(Locale.ROOT);
        SuggestionResultObject result = new SuggestionResultObject();
        for (Object[] place : PLACES) {
            String text = (place[0] + " " + place[1] + " " + place[3]).toLowerCase(Locale.ROOT);
            if (text.contains(keyword)) {
                SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
                data.title = (String) place[0];
                data.address = (String) place[1];
                data.province = (String) place[2];
                data.city = (String) place[3];
                data.latLng = new LatLng((Double) place[4], (Double) place[5]);
                data._distance = param.location == null ? 0 : (float) metres(param.location, data.latLng);
                result.data.add(data);
            }
        }
        result.data.sort((a, b) -> Float.compare(a._distance, b._distance));
        listener.onSuccess(200, result);
    }

    /**
     * Also answers at once, from the nearest table place instead of real address data: within 50 m
     * it gives that place, within 2 km "Near" that place, and farther only its city with an empty
     * address.
     */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<Geo2AddressResultObject> listener) {
        Object[] nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] place : PLACES) {
            double d = metres(param.location, new LatLng((Double) place[4], (Double) place[5]));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        if (best <= NEAR_METRES) {
            result.result.formatted_addresses.recommend = best <= 50 ? (String) nearest[0] : "Near " + nearest[0];
            result.result.address = nearest[3] + ", " + nearest[1];
        } else {
            result.result.formatted_addresses.recommend = (String) nearest[3];
            result.result.address = "";
        }
        listener.onSuccess(200, result);
    }

    private static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(h));
    }
}
