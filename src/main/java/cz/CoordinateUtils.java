/*
 * Converts lon/lat pairs by adding offsets built from polynomial and sine series, estimates short
 * distances in metres, and holds a replaceable clock. transform shifts the point relative to (105,
 * 35), takes offsets from transformLat and transformLon, then scales them from metres to degrees
 * using the ellipsoid's local radii. currentTimeMillis reads timeSource when one is set and the
 * system clock otherwise, so setTimeSource changes isExpired and GpsTimeUtils alike. All state is
 * public static and shared by every caller.
 */
package cz;

import java.util.Calendar;

public class CoordinateUtils {
    public static final double PI = Math.PI;
    /**
     * Semi-major axis and first eccentricity squared of the ellipsoid that transform uses for its
     * radii of curvature.
     */
    public static final double SEMI_MAJOR_AXIS = 6378245.0;
    public static final double ECCENTRICITY_SQUARED = 0.006693421622965943;
    public static boolean overridden = false;
    public static TimeSource timeSource = null;
    public static int counter = 0;

    /**
     * Returns exactly what transform(lon, lat) returns, as {lon, lat}.
     */
    public static double[] convertCoordinate(double lon, double lat, double alt){
        return transform(lon, lat);
    }

    // Applies the GCJ-02 offset to a WGS-84 coordinate.
    public static double[] transform(double lon, double lat){
        // Worked example: (105, 35) gives x = y = 0, so every sine term is 0, transformLat returns
        // -100 and transformLon 300; scaled at latitude 35 the result is about (105.00329,
        // 34.99910).
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = transformLat(x, y);
        double dLon = transformLon(x, y);
        double radLat = lat / 180.0 * PI;
        double sin = Math.sin(radLat);
        double magic = 1 - ECCENTRICITY_SQUARED * sin * sin;
        double sqrtMagic = Math.sqrt(magic);
        // The divisors are the meridian radius a(1-e²)/(1-e²sin²φ)^1.5 here and the parallel
        // radius a·cosφ/√(1-e²sin²φ) below, each times π/180, so metre offsets become degree
        // offsets.
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
        return new double[] { lon + dLon, lat + dLat };
    }

    public static double transformLat(double x, double y){
        double result = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        result += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        result += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        result += (160.0 * Math.sin(y / 12.0 * PI) + 320.0 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;

        return result;
    }

    public static long currentTimeMillis() {
        if (timeSource != null) {
            return timeSource.timeMillis();
        } else {
            return System.currentTimeMillis();
        }
    }

    public static void setTimeSource(TimeSource ts) {
        timeSource = ts;
    }

    public static double transformLon(double x, double y){
        double result = x + 300.0 + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        result += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        result += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        result += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;

        return result;
    }

    // True once the current time is past the fixed cutoff date.
    public static boolean isExpired() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis());
        // now follows any installed TimeSource, while expire is built in the device's default time
        // zone.
        Calendar expire = Calendar.getInstance();
        expire.set(2026, 3, 10, 0, 0, 0);

        return now.after(expire);
    }

    // Approximate planar distance in metres between two lon/lat points.
    public static double distance(double x1, double y1, double x2, double y2) {
        double radLat = y1 * PI / 180.0;
        // The radius falls linearly from 6378137 at y1 = 0 to 6356725 at y1 = 90; both legs use
        // only the first point's latitude.
        double radius = 21412.0 * (90.0 - y1) / 90.0 + 6356725.0;

        double a = (x2 * PI / 180.0 - x1 * PI / 180.0) * (Math.cos(radLat) * radius);

        double b = (y2 * PI / 180.0 - radLat) * radius;

        return Math.sqrt(a * a + b * b);
    }

    public static boolean isFarApart(double x1, double y1, double x2, double y2) {
        // The test is strictly greater, so points exactly 30 m apart count as close.
        return distance(x1, y1, x2, y2) > 30;
    }

    public static void setOverridden(boolean b) {
        overridden = b;
    }

}
