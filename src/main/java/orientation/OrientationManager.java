/*
 * One manager per application context turns rotation-vector events into degrees for every
 * listener. The sensor is registered when the first listener is added and unregistered when the
 * last one is removed, both under the instance lock. onSensorChanged reads the listener list
 * without that lock.
 */
package orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's orientation from its rotation-vector sensor, told to the listeners in degrees;
 * the sensor is listened to while there are listeners.
 */
public class OrientationManager implements SensorEventListener {
    private static OrientationManager instance;

    private final Context context;
    private final SensorManager sensorManager;
    /**
     * Copy-on-write, so onSensorChanged loops over a snapshot while another thread adds or removes
     * listeners.
     */
    private final List<OrientationListener> listeners = new CopyOnWriteArrayList<>();

    private OrientationManager(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized OrientationManager getInstance(Context context) {
        // a manager of another application context listens to a sensor manager no longer in use
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OrientationManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void addListener(OrientationListener listener) {
        // Duplicates are ignored, so the list size counts each listener once, which the
        // first-added and last-removed checks rely on.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // Only the first listener registers; without a rotation-vector sensor the listener is
        // still kept but never called.
        if (listeners.size() == 1 && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public synchronized void removeListener(OrientationListener listener) {
        // Unregisters only when a listener was actually removed and none is left; removing an
        // unknown listener changes nothing.
        if (listeners.remove(listener) && listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] matrix = new float[9];
        float[] values = new float[3];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        SensorManager.getOrientation(matrix, values);
        // getOrientation gives azimuth in radians from -π to π; adding 360 before the modulo maps
        // it to 0 up to 360, so -90° becomes 270 and 90° stays 90 (450 % 360).
        float azimuth = (float) ((Math.toDegrees(values[0]) + 360) % 360);
        for (OrientationListener listener : listeners) {
            listener.onMapStatusChanged(azimuth, (float) Math.toDegrees(values[1]), (float) Math.toDegrees(values[2]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
