/*
 * Holds string values in memory only, in a concurrent map shared by all callers.
 */
package com.didi.sdk.foundation.net.biz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values the request module keeps for the running process. */
public class NetKVStorage {

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        // ConcurrentHashMap rejects null values, so storing null removes the key instead.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
