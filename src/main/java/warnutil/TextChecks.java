/*
 * Treats null, empty and whitespace-only strings as blank; trim strips characters up to and
 * including the space.
 */
package warnutil;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
