/*
 * Supplies Mercator projection and haversine great-circle pieces plus range helpers, all in
 * radians. haversineCombine yields the haversine of a central angle, haversineArc turns it into
 * the angle, and EARTH_RADIUS scales that to a distance.
 */
package w7;

/**
 * Small numeric helpers for spherical geometry.
 */
public class GeoMath {

    /**
     * Mean earth radius in metres.
     */
    public static final double EARTH_RADIUS = 6371009;

    /**
     * 使用Mercator投影, 从投影坐标推出纬度.
     */
    public static double mercatorToLatitude(double y) {
        // Inverse of mercatorNorthing: y = 0 gives 2·atan(1) − π/2 = 0.
        return 2 * Math.atan(Math.exp(y)) - 1.5707963267948966;
    }

    /**
     * 将value限制在[min, max]区间内. 超出范围取边界值.
     */
    public static double clamp(double value, double min, double max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }

        return value;
    }

    public static boolean isNearlyEqual(double v1, double v2) {
        return Math.abs(v1 - v2) < 0.000001;
    }

    public static double sqrtProductTimesTwo(double value) {
        // Needs value in [0, 1], else NaN; for value = sin²(θ/2) it equals sin θ, e.g. 0.5 gives
        // 1.
        return 2 * Math.sqrt(value * (1.0 - value));
    }

    public static double haversineCombine(double ua, double ub, double du) {
        return haversine(ua - ub) + haversine(du) * Math.cos(ua) * Math.cos(ub);
    }

    /**
     * Converts a haversine value back to the central angle in radians.
     */
    public static double haversineArc(double a) {
        return 2 * Math.asin(Math.sqrt(a));
    }

    public static double haversine(double val) {
        double multedVal = Math.sin(val * 0.5);

        return multedVal * multedVal;
    }

    /**
     * 用Mercator投影计算纬向的投影坐标.
     */
    public static double mercatorNorthing(double lat) {
        // ln(tan(π/4 + lat/2)); lat 0 gives ln 1 = 0, growing without bound toward ±π/2.
        double angle = 0.5 * lat + (0.7853981633974483);
        double tan = Math.tan(angle);

        double log = Math.log(tan);

        return log;
    }

    /**
     * 计算 2 * (√(a(1-a)) + √(b(1-b)) - 2(√(a(1-a))·b + √(b(1-b))·a)).
     */
    public static double overlapRatio(double fXP1, double fXP2) {
        double sqrt1 = Math.sqrt(fXP1 * (1.0 - fXP1));
        double sqrt2 = Math.sqrt(fXP2 * (1.0 - fXP2));

        double mul1 = sqrt1 * fXP2 + sqrt2 * fXP1;
        double mul2 = 2 * mul1;

        double am = sqrt1 + sqrt2;

        // Inputs 0.5 and 0.5: sqrt1 = sqrt2 = 0.5, mul2 = 1, am = 1, result 0.
        return 2 * (am - mul2);
    }

    /**
     * 将value规范化到半开区间[start, end)内.
     */
    public static double wrapToRange(double value, double start, double end) {
        double val1 = value - start;
        double val2 = end - start;

        // Value 370 in [−180, 180): val1 = 550, floorMod gives 190, minus 180 is 10.
        return value >= start && value < end ? value : floorMod(val1, val2) + start;
    }

    public static double squaredHalfRatio(double cosVal) {
        double doubledVal = cosVal * cosVal;

        double sqrtVal = Math.sqrt(1 - doubledVal);

        // Equals (1 − √(1 − c²))/2 without subtracting near-equal numbers; 0.6 gives 0.36 / 1.8 ×
        // 0.5 = 0.1.
        return 0.5 * (doubledVal / (sqrtVal + 1.0));
    }

    public static double floorMod(double base, double modulus) {
        double quotient = base % modulus;
        double sum = quotient + modulus;

        // Java % keeps the dividend's sign, so adding modulus and taking % again lands in [0,
        // modulus): −10 with 360 gives 350.
        return sum % modulus;
    }
}
