/*
 * Scales a number by a power of ten and truncates toward zero; for example, 1.239 at scale 2 gives
 * 123.
 */
package e50;

public class NumberUtils {

    public static int toScaledInt(float value, int scale) {
        return (int) (value * Math.pow(10, scale));
    }

    public static int toScaledInt(double value, int scale) {
        return (int) (value * Math.pow(10, scale));
    }
}
