// Stand-in for the native FLP (fused location) engine (flp, outside code): while started it turns each GPS or Bluetooth fix fed into a fused FLPLocation for its listener.
package flp;

import android.content.Context;
import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import e1.WifiLocationSource;

public class FLPProvider {
    private static FLPProvider instance;
    private ProviderListener listener;
    private boolean started;
    private int satellites;

    public static synchronized FLPProvider getInstance(Context context) {
        if (instance == null) {
            instance = new FLPProvider();
        }
        return instance;
    }

    public void setLogCallback(LogCallback callback) {
    }

    public void setProviderListener(ProviderListener listener) {
        this.listener = listener;
    }

    public void setWifiListener(WifiLocationSource.WifiListener listener) {
    }

    public void setTraceInfo(String traceInfo) {
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
    }

    /** 1 while started, 0 otherwise. */
    public int getStatus() {
        return started ? 1 : 0;
    }

    public void updateGpsStatus(int satellitesUsed, long time) {
        satellites = satellitesUsed;
    }

    public void onGpsLocation(Location location) {
        output(location, "gps");
    }

    public void onBluetoothLocation(Location location) {
        output(location, "flp");
    }

    private synchronized void output(Location location, String provider) {
        if (!started || listener == null) {
            return;
        }
        FLPLocation fused = new FLPLocation();
        fused.latitude = location.getLatitude();
        fused.longitude = location.getLongitude();
        fused.accuracy = location.getAccuracy();
        fused.bearing = location.getBearing();
        fused.speed = location.getSpeed();
        fused.time = location.getTime();
        fused.provider = provider;
        listener.onFlpLocation(fused);
    }

    public void updateGpsSignalInfo(float signalLevel) {
    }

    public void updatePermissionState(int state) {
    }

    public void onNmeaReceived(long time, String nmea) {
    }

    public void setNaviStopInfo(int stopInfo) {
    }

    public void setSceneState(int state) {
    }

    public void updateWifiLocation(DidiWifiLocation location) {
    }

    public void updateBizState(int state, String carNo, String orderId) {
    }
}
