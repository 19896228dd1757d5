/*
 * Emptiness checks that accept null: isEmpty for collections and isMapEmpty for maps both count
 * null as empty, so callers need no separate null check.
 */
package tu;

import java.util.Collection;
import java.util.Map;

/** Empty checks of the assistant: a null collection or map counts as empty. */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
