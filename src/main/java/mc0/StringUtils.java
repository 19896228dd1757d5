/*
 * Only null and zero length count, so " " is not empty.
 */
package mc0;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
