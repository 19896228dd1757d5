/*
 * Keeps process-wide values in one eagerly made instance backed by a ConcurrentHashMap, so threads
 * can read and write without locking.
 */
package com.didi.sdk.tools.utils;

import java.util.concurrent.ConcurrentHashMap;

/** Values kept in memory for the life of the process, by key. */
public final class LocalCache {
    private static final LocalCache INSTANCE = new LocalCache();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private LocalCache() {
    }

    public static LocalCache instance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return key != null ? values.get(key) : null;
    }

    /** A null value removes the key. */
    public void put(String key, Object value) {
        // ConcurrentHashMap rejects null keys and values, so a null key is ignored here and a null
        // value becomes a removal.
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
