/*
 * Static string helper; its private constructor blocks instances.
 */
package ic0;

public final class StringUtil {
    private StringUtil() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
