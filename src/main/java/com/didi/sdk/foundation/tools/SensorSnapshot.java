/*
 * A read-only view of the latest accelerometer axes and orientation angles, which SensorMonitor
 * implements.
 */
package com.didi.sdk.foundation.tools;

/** The latest accelerometer and orientation readings. */
public interface SensorSnapshot {
    float getAccelerometerX();

    float getAccelerometerY();

    float getAccelerometerZ();

    float getOrientationYaw();

    float getOrientationRoll();

    float getOrientationPitch();
}
