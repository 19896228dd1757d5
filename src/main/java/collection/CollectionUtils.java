/*
 * isEmpty treats null like an empty collection, so callers need no separate null check.
 */
package collection;

import java.util.Collection;

/** Null-safe collection checks. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
