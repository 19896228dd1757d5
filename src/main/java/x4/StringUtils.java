/*
 * Reports a string as empty when it is null or has length zero.
 */
package x4;

/** String checks of the trip-sharing helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
