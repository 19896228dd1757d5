/*
 * Holds one listener's request settings. The effective interval is the explicit value when it is
 * positive, else the mode's.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** How a listener wants its fixes: the interval, GPS on or off, the module asking, the trip. */
public class DIDILocationUpdateOption {
    /** Update intervals, in milliseconds. */
    public enum IntervalMode {
        SUPER_HIGH_FREQUENCY(500L),
        HIGH_FREQUENCY(1000L),
        NORMAL(3000L),
        /**
         * BATTERY_SAVE and LOW_FREQUENCY ask for the same 9000 ms.
         */
        BATTERY_SAVE(9000L),
        LOW_FREQUENCY(9000L),
        MORE_BATTERY_SAVE(36000L);

        private final long value;

        IntervalMode(long value) {
            this.value = value;
        }

        public long getIntervalMs() {
            return value;
        }

        public long getValue() {
            return value;
        }
    }

    private IntervalMode intervalMode = IntervalMode.NORMAL;
    private long interval = -1;
    private boolean gpsEnabled = true;
    private String moduleKey;
    private String tripId;

    public IntervalMode getIntervalMode() { return intervalMode; }
    /**
     * Choosing a mode clears an explicit interval: setInterval(2000) then
     * setIntervalMode(HIGH_FREQUENCY) gives 1000 ms, while the reverse order gives 2000.
     */
    public void setIntervalMode(IntervalMode intervalMode) { this.intervalMode = intervalMode; this.interval = -1; }

    /** The interval asked for in milliseconds: a set value, else the mode's. */
    public long getInterval() { return interval > 0 ? interval : intervalMode.getValue(); }
    /**
     * Zero or a negative value makes getInterval fall back to the mode.
     */
    public void setInterval(long interval) { this.interval = interval; }
    public boolean isGpsEnabled() { return gpsEnabled; }
    public void setGpsEnabled(boolean gpsEnabled) { this.gpsEnabled = gpsEnabled; }
    public String getModuleKey() { return moduleKey; }
    public void setModuleKey(String moduleKey) { this.moduleKey = moduleKey; }
    public String getTripId() { return tripId; }
    public void setTripId(String tripId) { this.tripId = tripId; }

    @Override
    public String toString() {
        // Prints the effective interval, not the raw field.
        return "Option{" + getInterval() + "ms, gps=" + gpsEnabled + ", key=" + moduleKey + "}";
    }
}
