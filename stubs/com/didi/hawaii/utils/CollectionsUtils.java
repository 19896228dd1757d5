// Stand-in for the native map engine's collection helper (com.didi.hawaii.utils, an outside engine).
package com.didi.hawaii.utils;

import java.util.Collection;

public class CollectionsUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
