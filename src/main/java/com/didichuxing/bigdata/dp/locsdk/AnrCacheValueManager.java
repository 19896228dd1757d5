/*
 * Keeps recently computed values under string keys so callers can reuse them for a limited time.
 * putValue stamps each value with the current time, and getValue and hasValidValue accept it only
 * while its age is at most validityMs, which is read once from ApolloProxy when the shared
 * instance is created. Stale entries stay in the map and are only overwritten by the next putValue
 * for that key.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnrCacheValueManager {
    public final Map<String, CacheValue> cache = new ConcurrentHashMap<>();
    public final int validityMs;

    public static class CacheValue<T> {
        private CacheValue() {
        }

        public T value;
        public long timestamp = 0L;

        /**
         * Inclusive bound: with validityMs 500 and a timestamp of 1000, a check at 1500 is fresh
         * and one at 1501 is not.
         */
        public boolean isFresh(int validityMs) {
            return System.currentTimeMillis() - timestamp <= validityMs;
        }
    }

    public static class Holder {
        public static final AnrCacheValueManager INSTANCE = new AnrCacheValueManager();

        private Holder() {
        }

        public static AnrCacheValueManager getInstance() {
            return INSTANCE;
        }
    }

    public AnrCacheValueManager() {
        this.validityMs = ApolloProxy.getAnrCacheValidityMs();
    }

    public static AnrCacheValueManager getInstance() {
        return Holder.getInstance();
    }

    public <T> T getValue(@NonNull String key, T defaultValue) {
        CacheValue<T> cacheValue = cache.get(key);
        if (cacheValue != null && cacheValue.isFresh(this.validityMs)) {
            return cacheValue.value;
        }
        return defaultValue;
    }

    /**
     * Reuses the existing holder for a key, replacing its value and timestamp in place.
     */
    public <T> void putValue(@NonNull String key, T value) {
        CacheValue<T> cacheValue = cache.get(key);
        if (cacheValue == null) {
            cacheValue = new CacheValue<>();
            cache.put(key, cacheValue);
        }
        cacheValue.value = value;
        cacheValue.timestamp = System.currentTimeMillis();
    }

    public int getValidityMs() {
        return validityMs;
    }

    public boolean hasValidValue(@NonNull String key) {
        CacheValue cacheValue = cache.get(key);
        return cacheValue != null && cacheValue.isFresh(validityMs);
    }
}
