/*
 * Holds one MapConfig in a static field for the whole process. init replaces whatever was there,
 * and release drops it back to null.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.MapConfig;

/** Keeps the map config the app set until the map is released. */
public final class MapHelper {
    private static MapConfig config;

    private MapHelper() {
    }

    public static void init(MapConfig mapConfig) {
        config = mapConfig;
    }

    public static void release() {
        config = null;
    }
}
