/*
 * Defines a location engine's contract as abstract methods. A caller feeds raw inputs into it:
 * fixes, GNSS or legacy GPS status, Wi-Fi locations, Bluetooth bytes, satellite counts, link info,
 * track points, events and messages. The engine reports through the LocationListener passed to
 * setLocationListener. Its lifecycle runs through onStart, onStop, reset and onCleanup, and
 * getters expose the signal level and link info.
 */
package e1;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;

import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.Map;

/**
 * A location engine of the FLP: it is fed the device's fixes, GNSS status, Wi-Fi and Bluetooth
 * data and state changes, and hands its locations to the LocationListener.
 */
public abstract class LocationEngine {
    public abstract void setLocationListener(LocationListener listener);

    public abstract void setLogInterface(LogInterface logInterface);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onMessage(String msg);

    public abstract void onTimedMessage(long timestamp, String msg);

    public abstract void onStateChanged(boolean state, Map<String, String> infoMap);

    /**
     * GnssStatus is the newer platform status type and GpsStatus the deprecated one; both come
     * with the time the status was seen.
     */
    public abstract void onGnssStatus(GnssStatus status, long curTimeStamp);

    public abstract void onGpsStatus(GpsStatus status, long curTimeStamp);

    public abstract void onTimeUpdate(long relativeTimeStamp);

    public abstract void onEvent(int code, String name, String msg);

    public abstract void onLocationFix(Location location);

    public abstract void onLinkInfo(VDRLinkInfo linkInfo);

    public abstract void onBluetoothData(byte[] data);

    public abstract void onWifiLocation(DidiWifiLocation didiWifiLocation);

    public abstract void onLocationProvider(WifiLocationSource.LocationProvider provider);

    public abstract void onCount(int count);

    public abstract void onTimestamps(long[] timestamps, long count);

    public abstract void onSatelliteCount(int satelliteCount);

    public abstract void onFixSatelliteNum(int satelliteCount);

    public abstract void onStatusChanged(int status);

    public abstract void onTrackPoints(GeoPoint[] points);

    public abstract void setSignalLevel(int level);

    public abstract int getSignalLevel();

    public abstract VDRLinkInfo getLinkInfo();

    public abstract void onGpsLocation(Location location);

    public abstract boolean isEnabled();

    public abstract void reset();

    public abstract void onCleanup();
}
