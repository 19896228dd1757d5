/*
 * Treats a null collection the same as an empty one, so callers need no separate null check.
 */
package util;

import java.util.Collection;

/** Null-safe collection checks. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
