/*
 * Treats null and empty alike, so callers need no separate null check before testing a list or a
 * map.
 */
package warnutil;

import java.util.List;
import java.util.Map;

public final class CollectionChecks {
    private CollectionChecks() {
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
