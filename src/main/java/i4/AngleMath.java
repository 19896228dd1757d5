/*
 * Static heading helpers; absDiff returns the size of diff, from 0 to 180.
 */
package i4;

/** Differences of headings in degrees. */
public final class AngleMath {
    private AngleMath() {
    }

    /** The signed difference from a to b, in (-180, 180]. */
    public static float diff(float a, float b) {
        // Java's % keeps the dividend's sign: a=350 and b=10 give -340, and adding 360 gives 20.
        float d = (b - a) % 360;
        if (d > 180) {
            d -= 360;
        } else if (d <= -180) {
            d += 360;
        }
        return d;
    }

    public static float absDiff(float a, float b) {
        return Math.abs(diff(a, b));
    }
}
