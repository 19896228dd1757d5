/*
 * Immutable answer of a city lookup, nested as Data then CityInfo, plus one static latest slot
 * that setLatest replaces whole and getLatest, and LocationProvider's getSnapshot, read.
 */
package com.didi.sdk.business.api;

/** What the last city lookup answered for the driver's position: the city and how long (ms) before locating it again. */
public final class LocationSnapshot {
    /**
     * Volatile, so a snapshot set on one thread is seen by readers on others without a lock; null
     * until the first setLatest.
     */
    private static volatile LocationSnapshot latest;
    private final Data data;

    public LocationSnapshot(int cityId, long intervalMs) {
        // The nesting holds nothing else; getData().getCityInfo() is the one way to the city and
        // interval.
        data = new Data(new CityInfo(cityId, intervalMs));
    }

    public static LocationSnapshot getLatest() {
        return latest;
    }

    public static void setLatest(LocationSnapshot snapshot) {
        latest = snapshot;
    }

    public Data getData() {
        return data;
    }

    public static final class Data {
        private final CityInfo cityInfo;

        Data(CityInfo cityInfo) {
            this.cityInfo = cityInfo;
        }

        public CityInfo getCityInfo() {
            return cityInfo;
        }
    }

    public static final class CityInfo {
        private final int cityId;
        private final long intervalMs;

        CityInfo(int cityId, long intervalMs) {
            this.cityId = cityId;
            this.intervalMs = intervalMs;
        }

        public int getCityId() {
            return cityId;
        }

        public long getIntervalMs() {
            return intervalMs;
        }
    }
}
