/*
 * Shortens a name to a length limit by cutting out its middle and marking the cut with '~'.
 */
package logutil;

/**
 * Shortens thread names for log headers.
 */
public final class NameUtils {
    private NameUtils() {
    }

    /**
     * A name longer than maxLength keeps its first (maxLength - tailLength - 1) characters, a '~'
     * and its last tailLength characters, e.g. ("pool-12-thread-345678", 20, 4) gives
     * "pool-12-thread-~5678".
     */
    public static String abbreviate(String name, int maxLength, int tailLength) {
        // A null or short name comes back unchanged, e.g. ("main", 20, 4) gives "main".
        if (name == null || name.length() <= maxLength) {
            return name;
        }
        // head is negative when tailLength is maxLength or more, and substring then throws.
        int head = maxLength - tailLength - 1;
        return name.substring(0, head) + "~" + name.substring(name.length() - tailLength);
    }
}
