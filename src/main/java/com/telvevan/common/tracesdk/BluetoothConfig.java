/*
 * One shared settings object: getConfig always returns the same instance and getParams the same
 * Params, whose public fields are mutable, so a change made by one caller is seen by all.
 */
package com.telvevan.common.tracesdk;

/** The Bluetooth scan settings of the trace SDK (times in ms unless named in seconds). */
public final class BluetoothConfig {
    private static final BluetoothConfig INSTANCE = new BluetoothConfig();
    private final Params params = new Params();

    public static BluetoothConfig getConfig() {
        return INSTANCE;
    }

    public Params getParams() {
        return params;
    }

    public static final class Params {
        /**
         * The fields start at these defaults; nothing here checks a new value's range.
         */
        public int bleEnable = 1;
        public int classicEnable = 0;
        /** 0 low power, 1 balanced, 2 low latency. */
        public int bleScanModel = 0;
        public int rssiThreshold = -100;
        public long bleScanLooperTimeThreshold = 10_000;
        public long bleDelLooperTimeThreshold = 1_000;
        public long bleRemoveTimeThreshold = 30_000;
        public long bleCallBackTimeThreshold = 5_000;
        public int bleTimeWindowInSeconds = 10;
        public int bleGetCountThreshold = 20;
        public long classicCallBackTimeThreshold = 5_000;
        public int classicTimeWindowInSeconds = 30;

        @Override
        public String toString() {
            // With the defaults this prints Params{ble=1, classic=0, mode=0, rssi=-100,
            // window=10s, max=20}; the time thresholds are left out.
            return "Params{ble=" + bleEnable + ", classic=" + classicEnable + ", mode=" + bleScanModel
                    + ", rssi=" + rssiThreshold + ", window=" + bleTimeWindowInSeconds + "s, max=" + bleGetCountThreshold + "}";
        }
    }
}
