/*
 * Computes approximate distances between coordinates, formats a distance for display and checks
 * coordinates for validity, with a fixed fallback position. isValidLocation builds on
 * isValidCoordinate, which rejects the origin and out-of-range values.
 */
package w7;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.Locale;

/**
 * 与位置，距离的缩放相关的一些方法.
 */
public class LocationHelper {

    /**
     * Created lazily by getDefaultLatLng and then shared by all callers.
     */
    public static LatLng defaultLatLng;

    public static final double PI = Math.PI;

    /**
     * 返回两点间的近似距离(米).
     */
    public static double distanceBetween(LatLng latLng1, LatLng latLng2) {
        // Argument order is longitude before latitude for each point.
        return approximateDistance(latLng1.longitude, latLng1.latitude, latLng2.longitude, latLng2.latitude);
    }

    public static double approximateDistance(double startLongitude, double startLatitude, double endLongitude, double endLatitude) {

        double dRawToRadian = PI * startLatitude / 180;
        // Radius interpolated by start latitude: 6378137 at 0°, 6356725 at 90°.
        double dEarthRadius = 6356725 + 21412 * (90 - startLatitude) / 90;

        double dx = (endLongitude * PI / 180 - startLongitude * PI / 180) * (Math.cos(dRawToRadian) * dEarthRadius);
        // Flat-plane approximation: dx scales the longitude difference by cos of the start
        // latitude, dy is the plain latitude difference; 0.01° north at the equator gives about
        // 1113 m.
        double dy = (endLatitude * PI / 180 - dRawToRadian) * dEarthRadius;

        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 格式化距离.
     *
     * @return 返回0,是需要显示的数字返回1,是需要显示的单位
     */
    public static String[] formatDistance(int distance) {
        String[] distanceString = new String[2];
        StringBuilder builder = new StringBuilder();
        if (distance < 1000) {
            builder.append("" + distance);
            distanceString[1] = "米";
        } else {
            // Integer division truncates to hundreds of metres, so 1999 gives 19 and shows 1.9,
            // not 2.0.
            int tempDistance = distance / 100;
            // Whole kilometres drop the decimal: 2050 becomes 20 and shows "2"; 1234 becomes 12
            // and shows "1.2".
            if (Math.round(tempDistance) % 10 == 0) {
                builder.append(Math.round(tempDistance) / 10);
            } else {
                builder.append(String.format(Locale.CHINA, "%.1f", Math.round(tempDistance) * 1.0 / 10.0));
            }
            distanceString[1] = "公里";
        }
        distanceString[0] = builder.toString();

        return distanceString;

    }

    public static LatLng getDefaultLatLng() {
        if(defaultLatLng == null){
            defaultLatLng = new LatLng(40.067439, 116.274998);
        }
        return defaultLatLng;
    }
    /**
     * Check whether a latitude/longitude pair is inside the valid geographic
     * range used by this module.
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        // (0, 0), within 0.000001 on both axes, is rejected even though it is in range.
        if (GeoMath.isNearlyEqual(latitude, 0) && GeoMath.isNearlyEqual(longitude, 0)) {
            return false;
        }

        // Bounds are inclusive, so exactly ±90 and ±180 pass.
        if (longitude > 180 || latitude > 90 || longitude < -180 || latitude < -90) {
            return false;
        }

        return true;
    }

    /**
     * @param location location
     * @return true :location有效
     */
    public static boolean isValidLocation(DIDILocation location) {
        return location != null && isValidCoordinate(location.getLatitude(), location.getLongitude());
    }
}
