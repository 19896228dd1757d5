/*
 * Classifies a longitude/latitude point as out of China when it lies outside a fixed rectangle, or
 * inside one of the hard-coded Taiwan/Kinmen or Japan polygons. The polygon test counts crossings
 * of a ray cast north along the point's meridian. The polygons are static lists, filled once in
 * static initializers and read by isPointInPolygons. Two polynomial-plus-sine functions and two
 * flat-earth metre helpers are also exposed as static utilities.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class EvilTransform {
    public static final double PI = 3.14159265358979324;
    public static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;
    public static final double SEMI_MAJOR_AXIS = 6378245.0;
    // 台湾、金门区域
    public static List<Pair<Double, Double>> taiwanPolygon = new ArrayList<>();
    public static List<Pair<Double, Double>> kinmenPolygon = new ArrayList<>();
    public static List<List<Pair<Double, Double>>> taiwanRegions = new ArrayList<>();

    static {
        // Vertices are (longitude, latitude) pairs. Each ring closes implicitly from the last
        // vertex back to the first, so no point is repeated.
        taiwanPolygon.add(new Pair<>(121.600456, 25.522615));
        taiwanPolygon.add(new Pair<>(122.424431, 24.866503));
        taiwanPolygon.add(new Pair<>(121.336784, 21.053744));
        taiwanPolygon.add(new Pair<>(119.425163, 23.684774));
        kinmenPolygon.add(new Pair<>(118.187034, 24.435898));
        kinmenPolygon.add(new Pair<>(118.436286, 24.547123));
        kinmenPolygon.add(new Pair<>(118.520744, 24.426520));
        kinmenPolygon.add(new Pair<>(118.254325, 24.362735));
        // Both rings share one region list, so a single crossing count covers Taiwan and Kinmen
        // together.
        taiwanRegions.add(taiwanPolygon);
        taiwanRegions.add(kinmenPolygon);
    }

    // 日本区域
    public static List<Pair<Double, Double>> japanPolygon = new ArrayList<>();
    public static List<List<Pair<Double, Double>>> japanRegions = new ArrayList<>();

    static {
        japanPolygon.add(new Pair<>(140.522690, 45.644768));
        japanPolygon.add(new Pair<>(149.179916, 45.644768));
        japanPolygon.add(new Pair<>(144.785385, 35.817813));
        japanPolygon.add(new Pair<>(130.634995, 29.343875));
        japanPolygon.add(new Pair<>(127.470932, 32.768800));
        japanRegions.add(japanPolygon);
    }
    public static int regionCount;

    /**
     * A null location yields false, so it is treated as inside China.
     */
    public static boolean isLocationOutOfChina(Location location) {
        return location != null && isOutOfChina(location.getLongitude(), location.getLatitude());
    }

    public static boolean isWrapperOutOfChina(OSLocationWrapper wrapper) {
        return wrapper != null && isLocationOutOfChina(wrapper.getLocation());
    }

    public static boolean isOutOfChina(double lon, double lat) {
        return isOutOfBoundingBox(lon, lat) || isInTaiwan(lon, lat) || isInJapan(lon, lat);
    }

    public static boolean isInTaiwan(double lon, double lat) {
        return isPointInPolygons(lon, lat, taiwanRegions);
    }

    public static boolean isInJapan(double lon, double lat) {
        return isPointInPolygons(lon, lat, japanRegions);
    }

    /**
     * Checks every edge of every ring against a ray running north from the point, and returns true
     * when the number of distinct crossings is odd.
     */
    public static boolean isPointInPolygons(double lon, double lat,
                                            List<List<Pair<Double, Double>>> regions) {
        // Crossings from all rings go into one set, so an identical (lon, lat) crossing is counted
        // once.
        Set<Pair<Double, Double>> resulPointtList = new HashSet<>();
        // region是多个闭合polygon
        for (List<Pair<Double, Double>> region : regions) {
            int j = 0;
            int size = region.size();
            // 一个闭合polygon
            for (int i = 0; i < size; i++) {
                j = ((i == size - 1) ? 0 : (i + 1));
                // 目标点经度位于当前边两个端点之间，且纬度不高于两个端点
                if ((lat >= region.get(i).second && lat >= region.get(j).second)
                        || (region.get(j).first - lon) * (lon - region.get(i).first) < 0) {
                    // The product is negative only when lon lies strictly outside the edge's
                    // longitude span. A lon equal to an endpoint gives zero, so the edge is kept.
                    continue;
                }
                double lonDelta = region.get(j).first - region.get(i).first;
                // Edges spanning less than about 1e-7 degrees of longitude are skipped, which
                // avoids dividing by a near-zero delta.
                if (abs(lonDelta) < 1.0e-7f) {
                    continue;
                }
                // 获取当前边和经过目标点的经线的交点的纬度
                double lonInteract = ((lon - region.get(i).first) * region.get(j).second
                        + (region.get(j).first - lon) * region.get(i).second) / lonDelta;
                // Keeps crossings that are strictly north of the point and inside the edge's
                // latitude span. For example, edge (0,0)-(2,2) and point (1,0.5) give (1*2 +
                // 1*0)/2 = 1, which is above 0.5, so it counts.
                if (lonInteract > lat
                        && (region.get(j).second - lonInteract) * (lonInteract - region.get(i).second) >= 0) {
                    // When lon equals a vertex's longitude, both adjacent edges produce the same
                    // pair, and the set stores it once.
                    resulPointtList.add(new Pair<>(lon, lonInteract));
                }
            }
        }

        return (resulPointtList.size() % 2 == 1);
    }

    /**
     * 判断是否在国内范围之外
     */
    public static boolean isOutOfBoundingBox(double lon, double lat) {
        // The comparisons are strict, so a point exactly on a boundary value counts as inside the
        // rectangle.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Returns a quadratic in x and y plus sqrt(|x|) and three pairs of sine terms, each pair
     * scaled by 2/3. The first pair depends on x and the other two on y.
     */
    public static double transformLatitude(double x, double y) {
        double ret =
                -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(
                        abs(x));
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Has the same shape as transformLatitude with different coefficients; its second and third
     * sine pairs use x instead of y.
     */
    public static double transformLongitude(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(
                abs(x));
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Returns {east, north} metres from point 1 to point 2. The sphere radius runs linearly from
     * 6356725 m at the poles to 6378137 m at the equator, and lat1 sets both the radius and the
     * cosine. For example, lat1 = 0 with a 0.001-degree longitude step gives about 111.3 m east.
     */
    public static double[] offsetMeters(double lon1, double lat1, double lon2, double lat2) {
        double dlat = lat1 * PI / 180;
        int degree = 21412;
        double R = 6356725 + degree * (90 - lat1) / 90;

        double ox = (lon2 * PI / 180 - lon1 * PI / 180) * (R * cos(dlat));

        double oy = (lat2 * PI / 180 - lat1 * PI / 180) * R;

        return new double[] {ox, oy};
    }

    public static double distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        double dlat = lat1 * PI / 180;
        int degree = 21412;
        double R = 6356725 + degree * (90 - lat1) / 90;

        double ox = (lon2 * PI / 180 - lon1 * PI / 180) * (R * cos(dlat));

        double oy = (lat2 * PI / 180 - lat1 * PI / 180) * R;

        // Computes the same flat offset as offsetMeters and reduces it to its Euclidean length.
        return sqrt(ox * ox + oy * oy);
    }
}
