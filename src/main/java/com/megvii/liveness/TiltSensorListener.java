/*
 * Singleton sensor listener that stores the second value of each sensor event as tilt. It reads
 * 8.0 until the first event arrives.
 */
package com.megvii.liveness;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TiltSensorListener implements SensorEventListener {
    public Sensor sensor;
    public SensorManager sensorManager;
    public float tilt = 8.0f;

    public static final class SingletonHolder {
        public static final TiltSensorListener INSTANCE = new TiltSensorListener();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // A null event, or one with fewer than two values, sets tilt to 0 rather than keeping
            // the last reading.
            if (event == null || event.values == null || event.values.length <= 1) {
                this.tilt = 0.0f;
            } else {
                this.tilt = event.values[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
