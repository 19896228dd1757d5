/*
 * Gathers sensor state in one singleton: GPS hardware presence, whether the last GPS fix is
 * accurate and whether the accelerometer shows movement.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.GpsManager;

/** The device's location sensors as the SDK sees them: GPS hardware, fix accuracy, movement. */
public class SensorMonitor {
    /** A GPS fix at most this inaccurate (metres) counts as accurate. */
    static final float ACCURATE_METRES = 50f;
    private static volatile SensorMonitor instance;
    private final Context context;

    private SensorMonitor(Context context) {
        // The application context is kept, so the first caller's Activity is not retained;
        // contexts passed on later calls are ignored.
        this.context = context.getApplicationContext();
    }

    public static SensorMonitor getInstance(Context context) {
        // Double-checked locking on a volatile field, so only one instance is ever built.
        if (instance == null) {
            synchronized (SensorMonitor.class) {
                if (instance == null) {
                    instance = new SensorMonitor(context);
                }
            }
        }
        return instance;
    }

    public boolean isGpsSensorAvailable() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /** Locating may run: location permission granted and the location switch on. */
    public boolean isAvailable() {
        return Utils.isLocationPermissionGranted(context) && Utils.isLocationSwitchOn(context);
    }

    public boolean isGpsAccurate() {
        OSLocationWrapper last = GpsManager.getInstance().getLastLocation();
        // Without a GPS fix this is false; exactly 50 m still counts as accurate.
        return last != null && last.getLocation().getAccuracy() <= ACCURATE_METRES;
    }

    /** The accelerometer deviates from gravity by more than 0.5 m/s². */
    public boolean isDeviceMoving() {
        com.didi.sdk.foundation.tools.SensorMonitor sensors = com.didi.sdk.foundation.tools.SensorMonitor.getInstance();
        double x = sensors.getAccelerometerX(), y = sensors.getAccelerometerY(), z = sensors.getAccelerometerZ();
        // Example: at rest (0, 0, 9.81) the deviation is 0; (3, 0, 9.81) gives about 10.26, a
        // deviation of 0.45, not moving; (4, 0, 9.81) gives about 10.59, a deviation of 0.78,
        // moving.
        return Math.abs(Math.sqrt(x * x + y * y + z * z) - 9.81) > 0.5;
    }
}
