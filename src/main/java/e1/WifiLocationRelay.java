/*
 * Engine that acts only on GPS fixes: each is copied, its longitude and latitude converted by
 * CoordinateUtils, and the copy passed to the listener's onLocationChanged. Signal level is stored
 * and returned unchanged; the other callbacks are empty, and isEnabled reports false.
 */
package e1;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;

import com.didi.flp.utils.LogUtils;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.Map;

import cz.CoordinateUtils;
import gnss.Logger2;

public class WifiLocationRelay extends LocationEngine {

    /**
     * Starts at -1 and changes only through setSignalLevel, which stores any int unchecked.
     */
    public int signalLevel = -1;

    /**
     * Null until setLocationListener runs; while null, onGpsLocation returns early.
     */
    public LocationListener listener;


    @Override
    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLogInterface(LogInterface logInterface) {
        // Static field, so the logger is shared by every instance instead of kept per engine.
        LogUtils.mLogInterface = logInterface;
    }

    /**
     * This and the callbacks through onTrackPoints are empty, so those inputs are dropped.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onTimedMessage(long timestamp, String msg) {

    }

    @Override
    public void onStateChanged(boolean state, Map<String, String> infoMap) {

    }

    @Override
    public void onGnssStatus(GnssStatus status, long curTimeStamp) {

    }

    @Override
    public void onGpsStatus(GpsStatus status, long curTimeStamp) {

    }

    @Override
    public void onTimeUpdate(long relativeTimeStamp) {

    }

    @Override
    public void onEvent(int code, String name, String msg) {

    }


    @Override
    public void onLocationFix(Location location) {

    }

    @Override
    public void onLinkInfo(VDRLinkInfo linkInfo) {

    }

    @Override
    public void onBluetoothData(byte[] data) {

    }

    @Override
    public void onWifiLocation(DidiWifiLocation didiWifiLocation) {

    }

    @Override
    public void onLocationProvider(WifiLocationSource.LocationProvider provider) {

    }

    @Override
    public void onCount(int count) {

    }

    @Override
    public void onTimestamps(long[] timestamps, long count) {

    }

    @Override
    public void onSatelliteCount(int satelliteCount) {

    }

    @Override
    public void onFixSatelliteNum(int satelliteCount) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onTrackPoints(GeoPoint[] points) {

    }

    @Override
    public void setSignalLevel(int level) {
        signalLevel = level;
    }

    @Override
    public int getSignalLevel() {
        return signalLevel;
    }

    @Override
    public VDRLinkInfo getLinkInfo() {
        // No link info is kept, so callers always get null.
        return null;
    }

    @Override
    public void onGpsLocation(Location location) {
        // Without a listener there is nowhere to deliver, so the copy and conversion are skipped.
        if (listener == null) return;

        Location copy = null;
        // At API 25 and below a failed copy is logged and the fix dropped; newer levels copy
        // without a catch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            try {
                copy = new Location(location);
            } catch (Exception e) {
                Logger2.getLogInterface().error("cloneLocation fail:" + e.getMessage());
            }
        } else {
            copy = new Location(location);
        }
        // Copying keeps the caller's Location unchanged, since only the copy gets new coordinates.
        if (copy != null) {
            // convert the copy's coordinates before handing it to the listener
            double[] loc = CoordinateUtils.convertCoordinate(copy.getLongitude(), copy.getLatitude(), copy.getAltitude());
            // The result is read as longitude at index 0 and latitude at 1; altitude goes in but
            // is not written back.
            copy.setLongitude(loc[0]);
            copy.setLatitude(loc[1]);
            listener.onLocationChanged(copy);
        }


    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onCleanup() {

    }
}
