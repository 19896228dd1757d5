/*
 * Normalises strings for request parameters and headers: null becomes "", and the value is either
 * trimmed at its ends or stripped of control characters.
 */
package util;

/** Values that go into request parameters and headers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** null becomes "", other values lose their surrounding white space. */
    public static String cleanValue(String value) {
        return value == null ? "" : value.trim();
    }

    /** Drops the line breaks and other control characters, which a header or form line cannot hold. */
    public static String formatValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Tab, CR and LF are all below 0x20 and dropped, so "a\r\nb" becomes "ab"; non-ASCII
            // characters pass.
            if (c >= 0x20 && c != 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
