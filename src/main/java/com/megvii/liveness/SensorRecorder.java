/*
 * Records throttled gyroscope and accelerometer readings as text lines. Each listener keeps at
 * most one event per minIntervalNanos and, while recording is true, offers a copy to a bounded
 * queue. The consume task loops while running is true: it takes one sample from each enabled
 * queue, skips samples while frameId is 0, and appends a formatted line stamped with milliseconds
 * since the first stored line. getInstance shares one instance. minIntervalNanos starts at zero,
 * which admits every event until setSampleRate is called.
 */
package com.megvii.liveness;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.peltelin.driver.util.SystemServiceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

public class SensorRecorder {
    public static SensorRecorder instance;
    public Sensor accelSensor;
    public Handler sensorHandler;
    public SensorManager sensorManager;
    public HandlerThread sensorThread;
    public Sensor gyroSensor;
    public boolean gyroEnabled;
    public boolean accelEnabled;
    public boolean recording;
    public boolean running;
    public int frameId;
    public long startTime;
    public int batchSize;
    /**
     * Minimum gap between kept events from one sensor, in event-timestamp nanoseconds.
     */
    public long minIntervalNanos;
    public LinkedBlockingDeque<float[]> accelQueue;
    public LinkedBlockingDeque<float[]> gyroQueue;
    public List<String> records = new ArrayList();
    public long lastGyroTime = 0;
    public long lastAccelTime = 0;
    /**
     * Four values copied into the fourth field of every record; they start at zero.
     */
    public int[] extras = new int[4];

    public SensorRecorder(Context context) {
        this.startTime = 0L;
        this.recording = false;
        // getDefaultSensor returns null when the device lacks that sensor type.
        this.sensorManager = (SensorManager) SystemServiceUtils.getSystemService(context, "sensor");
        this.gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        this.accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // sensorHandler runs on this thread's looper, not on the caller's thread.
        sensorThread = new HandlerThread("SensorCollectThread");
        sensorThread.start();
        sensorHandler = new Handler(sensorThread.getLooper());
        // Capacity ten: when a queue is full, offer returns false and drops the new sample instead
        // of blocking the sensor callback.
        accelQueue = new LinkedBlockingDeque<>(10);
        gyroQueue = new LinkedBlockingDeque<>(10);
    }
    public final SensorEventListener gyroListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            long now = event.timestamp;
            // Example: at 10 Hz the gap is 100,000,000 ns, so an event 60 ms after the last kept
            // one is dropped and lastGyroTime does not advance.
            if (now - lastGyroTime >= minIntervalNanos) {
                lastGyroTime = now;
                try {
                    if (recording) {
                        // The values are cloned because the sensor framework may reuse the event's
                        // array.
                        float[] values = event.values.clone();
                        gyroQueue.offer(values);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    public final SensorEventListener accelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            long now = event.timestamp;
            if (now - lastAccelTime >= minIntervalNanos) {
                lastAccelTime = now;
                try {
                    if (recording) {
                        float[] values = event.values.clone();
                        accelQueue.offer(values);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    public final Runnable consumeTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                try {
                    while (running) {
                        float[] accel = null;
                        float[] gyro = null;
                        if (accelEnabled) {
                            // take blocks until a sample arrives, so with both sensors enabled
                            // each line pairs one accelerometer sample with one gyroscope sample.
                            accel = accelQueue.take();
                        }
                        if (gyroEnabled) {
                            gyro = gyroQueue.take();
                        }
                        // Samples taken while frameId is 0 are discarded, as are iterations in
                        // which neither sensor is enabled.
                        if (frameId == 0 || (accel == null && gyro == null)) {
                            continue;
                        }
                        long nowMs = System.currentTimeMillis();
                        // The first stored line sets startTime, so its offset is 0 and later
                        // offsets count milliseconds from it.
                        if (startTime == 0L) {
                            startTime = nowMs;
                        }
                        long tsDelta = nowMs - startTime;
                        String algoPacket = SensorRecorder.formatRecord(SensorRecorder.this, frameId, gyro, accel, extras, tsDelta);
                        records.add(algoPacket);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    };

    public static SensorRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new SensorRecorder(context);
        }
        return instance;
    }

    public final void setSampleRate(int frequency) {
        // Example: frequency 10 gives 100,000,000 ns; frequency 0 gives an infinite double that
        // casts to Long.MAX_VALUE, so no later event passes the interval check.
        minIntervalNanos = (long) (1e9 / frequency);
    }

    /**
     * Builds seq#gx,gy,gz#ax,ay,az#m0,m1,m2,m3#timestamp, with axis values to three decimals under
     * Locale.ROOT so the decimal separator is a dot. A disabled sensor prints 0,0,0 and its array
     * is not read. Example: seq 5, gyro {0.1,0.2,0.3}, accelerometer disabled, meta all zero and
     * timestamp 40 give 5#0.100,0.200,0.300#0,0,0#0,0,0,0#40.
     */
    public static String formatRecord(SensorRecorder data, int seq, float[] gyro, float[] accel, int[] meta, long timestamp) {
        String gyroText;
        String accelText;
        if (data.gyroEnabled) {
            gyroText = String.format(Locale.ROOT, "%.3f,%.3f,%.3f", gyro[0],
                    gyro[1], gyro[2]);
        } else {
            gyroText = "0,0,0";
        }
        if (data.accelEnabled) {
            accelText = String.format(Locale.ROOT, "%.3f,%.3f,%.3f", accel[0],
                    accel[1], accel[2]);
        } else {
            accelText = "0,0,0";
        }
        return String.format("%d#%s#%s#%d,%d,%d,%d#%d",
                seq, gyroText, accelText,
                meta[0], meta[1], meta[2], meta[3],
                timestamp);
    }
}
