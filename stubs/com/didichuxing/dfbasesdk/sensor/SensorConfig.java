/*
 * Stand-in for the face SDK base's sensor config (com.didichuxing.dfbasesdk, outside code): which
 * android.hardware.Sensor type to collect.
 */
package com.didichuxing.dfbasesdk.sensor;

public class SensorConfig {
    public int type;
}
