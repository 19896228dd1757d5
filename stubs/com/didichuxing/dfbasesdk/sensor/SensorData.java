/*
 * Stand-in for the face SDK base's sensor data (com.didichuxing.dfbasesdk, outside code): the
 * sensor types it collects (accelerometer, gyroscope, magnetic field).
 */
package com.didichuxing.dfbasesdk.sensor;

import android.hardware.Sensor;

public class SensorData {
    public static final int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD};
}
