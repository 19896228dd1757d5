/*
 * Clamping for int, long, float and double, plus float and double near-equality tests against a
 * fixed tolerance of 1e-7.
 */
package uz;

public class MathUtils {
    public static final float EPSILON_FLOAT = 1.0E-7f;

    /**
     * If min exceeds max, min wins: clamp(5, 4, 2) gives max(4, min(2, 5)) = 4.
     */
    public static float clamp(float f, float min, float max) {
        return Math.max(min, Math.min(max, f));
    }

    public static int clamp(int f, int min, int max) {
        return Math.max(min, Math.min(max, f));
    }

    /**
     * A NaN on either side makes the comparison false.
     */
    public static boolean almostEqualDouble(double v1, double v2) {
        return Math.abs(v1 - v2) < 1.0E-7f;
    }

    public static double clamp(double f, double min, double max) {
        return Math.max(min, Math.min(max, f));
    }

    public static long clamp(long f, long min, long max) {
        return Math.max(min, Math.min(max, f));
    }

    public static boolean almostEqualFloat(float v1, float v2) {
        return Math.abs(v1 - v2) < 1.0E-7f;
    }
}
