/*
 * Helpers that map a MapVendor to the name and coordinate system the services expect, and compute
 * distance and map padding.
 */
package com.sdk.address.util;

import android.content.Context;
import android.location.Location;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.util.SystemUtil;

public class MapVendorUtil {

    /**
     * Any vendor not listed yields an empty string.
     */
    public static String getVendorName(MapVendor type) {
        final String name;
        switch (type) {
            case DIDI:
                name = "dmap";
                break;
            case AMAP:
                name = "amap";
                break;
            case TENCENT:
                name = "tmap";
                break;
            case GOOGLE:
                name = "gmap";
                break;
            default:
                name = "";
        }
        return name;
    }

    /**
     * Location.distanceBetween writes the distance in meters into distance[0]; the float is
     * widened to double on return.
     */
    public static double getDistance(LatLng mark1, LatLng mark2) {
        float[] distance = new float[1];
        Location.distanceBetween(mark1.latitude, mark1.longitude,
                mark2.latitude, mark2.longitude, distance);
        return distance[0];
    }

    public static String getCoordinateSystem(MapVendor type) {
        String coord;
        // Only this vendor uses wgs84; every other vendor, including ones added later, gets gcj02.
        if (type == MapVendor.GOOGLE) {
            coord = "wgs84";
        } else {
            coord = "gcj02";
        }
        return coord;
    }

    /**
     * 获取地图边界padding，底部为屏幕高度的22%，context为空时底部为200
     *
     * @return 地图边界padding，left top right bottom
     */
    public static Padding getMapPadding(Context context) {
        // The context is only tested for null and is not otherwise used; with a screen height of
        // 2000 the bottom padding is (int) 440.0 = 440.
        if (context == null) {
            return new Padding(0, 0, 0, 200);
        }
        return new Padding(0, 0, 0,
                (int) (SystemUtil.getScreenHeight() * 0.22));
    }
}
