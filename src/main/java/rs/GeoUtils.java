/*
 * Geographic helpers on latitude and longitude. They provide exact and tolerance-based point
 * equality, and a great-circle distance in meters computed with the spherical law of cosines on a
 * fixed earth radius.
 */
package rs;

import com.didi.common.map.model.LatLng;

public class GeoUtils {

    public static double EARTH_RADIUS = 6.3706935E06;// 地球半径(单位m)
    /**
     * This is pi/180, used to convert degrees to radians.
     */
    public static double DEG_TO_RAD = 0.01745329252;

    public static boolean isSameLatLng(LatLng latlng1, LatLng latlng2) {
        if (latlng1 == null || latlng2 == null) {
            return false;
        }
        if (latlng1.latitude == latlng2.latitude
                && latlng1.longitude == latlng2.longitude) {
            return true;
        }
        return false;
    }

    public static boolean isNearlySameLatLng(LatLng latlng1, LatLng latlng2) {
        if (latlng1 == null || latlng2 == null) {
            return false;
        }
        // Each axis may differ by up to about 1e-5 degrees; at this earth radius that is roughly
        // 1.1 m of latitude.
        if (isDoubleEqual(latlng1.latitude, latlng2.latitude)
                && isDoubleEqual(latlng1.longitude, latlng2.longitude)) {
            return true;
        }
        return false;
    }

    /**
     * 计算经纬度距离
     *
     * @param lon1 经度1
     * @param lat1 纬度1
     * @param lon2 经度2
     * @param lat2 纬度2
     * @return 两点间的距离(单位m)
     */
    public static double calculateDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = lat1 * DEG_TO_RAD;
        double radLat2 = lat2 * DEG_TO_RAD;
        double radLon1 = lon1 * DEG_TO_RAD;
        double radLon2 = lon2 * DEG_TO_RAD;
        // c is the cosine of the central angle between the two points.
        double c = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLon1 - radLon2);
        // Rounding can push c slightly past ±1, where Math.acos returns NaN. Clamping keeps
        // identical points at c = 1 and a distance of 0.
        if (c > 1) {
            c = 1.0;
        } else if (c < -1) {
            c = -1.0;
        }
        double dist = EARTH_RADIUS * Math.acos(c);
        return dist;
    }

    public static boolean isDoubleEqual(double value1, double value2) {
        return Math.abs(value1 - value2) <= (double) 1.0E-5F;
    }
}
