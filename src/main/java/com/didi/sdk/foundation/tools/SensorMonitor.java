/*
 * Keeps one shared monitor that listens to the accelerometer and magnetic sensor between start and
 * stop, and answers SensorSnapshot reads from its last values. Each sensor event refreshes its own
 * array and then recomputes the orientation. All reads and writes hold the instance lock, so a
 * reader never sees a half-copied array. Values start at zero and keep their last reading after
 * stop.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device's accelerometer and magnetic field while started; the orientation (yaw,
 * pitch, roll, in degrees) is worked out from the two.
 */
public final class SensorMonitor implements SensorSnapshot, SensorEventListener {
    private static final SensorMonitor INSTANCE = new SensorMonitor();

    private final float[] accel = new float[3];
    private final float[] magnetic = new float[3];
    private final float[] orientation = new float[3];
    private boolean hasMagnetic;

    private SensorMonitor() {
    }

    public static SensorMonitor getInstance() {
        return INSTANCE;
    }

    private SensorManager manager() {
        return (SensorManager) dz.AppContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public synchronized void start() {
        SensorManager manager = manager();
        // Because start begins by removing any registration, calling it again simply registers
        // afresh.
        manager.unregisterListener(this);
        Sensor a = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor m = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // A missing sensor is skipped; without the magnetic sensor the orientation stays at zero.
        if (a != null) {
            manager.registerListener(this, a, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (m != null) {
            manager.registerListener(this, m, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public synchronized void stop() {
        manager().unregisterListener(this);
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accel, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetic, 0, 3);
            hasMagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false on failure, for instance while the acceleration is all
        // zero as in free fall; the orientation then keeps its previous values.
        if (hasMagnetic && SensorManager.getRotationMatrix(rotation, null, accel, magnetic)) {
            float[] radians = SensorManager.getOrientation(rotation, new float[3]);
            for (int i = 0; i < 3; i++) {
                // getOrientation returns azimuth, pitch and roll in radians, in that order, so
                // index 0 is yaw, 1 pitch and 2 roll; for example, 1.5708 rad becomes 90 degrees.
                orientation[i] = (float) Math.toDegrees(radians[i]);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public synchronized float getAccelerometerX() {
        return accel[0];
    }

    @Override
    public synchronized float getAccelerometerY() {
        return accel[1];
    }

    @Override
    public synchronized float getAccelerometerZ() {
        return accel[2];
    }

    @Override
    public synchronized float getOrientationYaw() {
        return orientation[0];
    }

    @Override
    public synchronized float getOrientationRoll() {
        return orientation[2];
    }

    @Override
    public synchronized float getOrientationPitch() {
        return orientation[1];
    }
}
