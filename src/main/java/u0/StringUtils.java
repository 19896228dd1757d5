/*
 * Cleans the text of request parameters: safeString turns null into an empty string, and sanitize
 * removes ISO control characters and then trims.
 */
package u0;

/** Text clean-up for request parameters. */
final class StringUtils {
    private StringUtils() {
    }

    /** null becomes "". */
    static String safeString(String s) {
        return s == null ? "" : s;
    }

    /** Trims and drops control characters, which may not travel in a parameter; null stays null. */
    static String sanitize(String s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isISOControl(c)) b.append(c);
        }
        // Trimming runs after the control characters are removed; for example, " a\tb " becomes
        // "ab".
        return b.toString().trim();
    }
}
