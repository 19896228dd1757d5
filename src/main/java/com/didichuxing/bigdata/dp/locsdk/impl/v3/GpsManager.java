/*
 * Shares one registration with Android's GPS provider among many listeners. The first
 * addGpsListener registers for fixes, GNSS status and NMEA, and removing the last listener
 * unregisters all three. Fixes are wrapped with the local receive time and passed to the GPS
 * listeners; status updates refresh the counts and mean signal and notify the extended listeners,
 * which also get the NMEA lines. Platform callbacks run on the main looper, and the latest values
 * sit in volatile fields for readers on other threads.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Android's GPS provider for the SDK: runs while it has GPS listeners, hands each fix on, and
 * keeps the satellite status (satellites used in the fix, their mean signal) and NMEA sentences.
 */
public class GpsManager {
    private static final GpsManager INSTANCE = new GpsManager();

    public interface GPSListener {
        void onGpsLocationChanged(OSLocationWrapper location);
    }

    public interface GpsExtendInfoListener {
        void onNmeaReceived(String nmea, long time);

        void onGpsExtendInfo();
    }

    /**
     * Copy-on-write sets let callbacks walk a snapshot while listeners come and go on other
     * threads; a listener added twice is held once.
     */
    private final CopyOnWriteArraySet<GPSListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Extended listeners neither start nor stop GPS; they hear status and NMEA only while some GPS
     * listener keeps it running.
     */
    private final CopyOnWriteArraySet<GpsExtendInfoListener> extendListeners = new CopyOnWriteArraySet<>();
    private Context context;
    /**
     * Becomes true only after all three registrations succeed; read and written under this
     * object's lock.
     */
    private boolean running;
    /**
     * Minimum milliseconds between fixes asked of the provider; a new value takes effect only at
     * the next start.
     */
    private long interval = 1000;
    private volatile OSLocationWrapper lastLocation;
    private volatile long lastFixTime, lastUpdateTime, statusTime;
    private volatile int satelliteNum;
    private volatile float signalLevel;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The local time is taken at delivery, so it can differ from the fix's own GPS time.
            OSLocationWrapper wrapper = new OSLocationWrapper(location, System.currentTimeMillis());
            lastLocation = wrapper;
            // A fix refreshes both the fix time and the general update time; a status update
            // refreshes only the latter.
            lastFixTime = lastUpdateTime = wrapper.getLocalTime();
            for (GPSListener listener : listeners) {
                listener.onGpsLocationChanged(wrapper);
            }
        }
    };

    private final GnssStatus.Callback statusCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            int used = 0;
            float cn0 = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                // Only satellites used in the fix count. For example, three used satellites at 30,
                // 35 and 40 dB-Hz give satelliteNum 3 and signalLevel 35.
                if (status.usedInFix(i)) {
                    used++;
                    cn0 += status.getCn0DbHz(i);
                }
            }
            satelliteNum = used;
            // With no satellites used the level is 0, avoiding 0/0, which would be NaN.
            signalLevel = used == 0 ? 0 : cn0 / used;
            statusTime = lastUpdateTime = System.currentTimeMillis();
            for (GpsExtendInfoListener listener : extendListeners) {
                listener.onGpsExtendInfo();
            }
        }
    };

    private final OnNmeaMessageListener nmeaListener = new OnNmeaMessageListener() {
        @Override
        public void onNmeaMessage(String message, long timestamp) {
            for (GpsExtendInfoListener listener : extendListeners) {
                listener.onNmeaReceived(message, timestamp);
            }
        }
    };

    public static GpsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void addGpsListener(GPSListener listener) {
        listeners.add(listener);
        // Every add tries start, and start returns at once when already running, so only the first
        // successful add registers; a failed start is retried on the next add.
        start();
    }

    public synchronized void removeGpsListener(GPSListener listener) {
        listeners.remove(listener);
        // GPS stops only when the last listener leaves.
        if (listeners.isEmpty()) {
            stop();
        }
    }

    public void addGpsExtendInfoListener(GpsExtendInfoListener listener) {
        extendListeners.add(listener);
    }

    public void removeGpsExtendInfoListener(GpsExtendInfoListener listener) {
        extendListeners.remove(listener);
    }

    private synchronized void start() {
        // Before init the context is null, so nothing registers and running stays false.
        if (running || context == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // A minimum distance of 0 asks for every fix regardless of movement.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, locationListener, Looper.getMainLooper());
            manager.registerGnssStatusCallback(statusCallback, new Handler(Looper.getMainLooper()));
            manager.addNmeaListener(nmeaListener, new Handler(Looper.getMainLooper()));
            running = true;
        } catch (SecurityException | IllegalArgumentException e) {
            LogHelper.logWarn("GpsManager cannot start: " + e);
        }
    }

    private synchronized void stop() {
        // Stopping while already stopped does nothing.
        if (!running) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(locationListener);
        manager.unregisterGnssStatusCallback(statusCallback);
        manager.removeNmeaListener(nmeaListener);
        running = false;
    }

    public synchronized void restart() {
        stop();
        // Starts again only if someone still listens, so a restart with no listeners leaves GPS
        // off.
        if (!listeners.isEmpty()) {
            start();
        }
    }

    /** The GPS interval of the battery-saving mode. */
    public synchronized void setLocateInterval(long interval) {
        // An unchanged interval causes no re-registration. A new one, for example 1000 to 5000 ms,
        // takes effect by stopping and restarting the updates.
        if (this.interval != interval) {
            this.interval = interval;
            restart();
        }
    }

    public OSLocationWrapper getLastLocation() {
        return lastLocation;
    }

    public long getLastFixTime() {
        return lastFixTime;
    }

    /** The last fix or satellite status. */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getSatelliteNum() {
        return satelliteNum;
    }

    /** Mean C/N0 (dB-Hz) of the satellites used in the fix. */
    public float getSignalLevel() {
        return signalLevel;
    }

    /** The satellites used in the fix, as the fusion engine takes the GPS status. */
    public int getGpsStatus() {
        return satelliteNum;
    }

    public long getGpsStatusTime() {
        return statusTime;
    }

    public float getGpsSignalInfo() {
        return signalLevel;
    }
}
