package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One locating session: asks Android's location manager for GPS and network fixes at the
 * shortest interval its listeners want, merges them (a network fix is used only while no GPS fix
 * is fresh, or when it is more accurate) and hands each kept fix to the listeners.
 */
public class LocCenter {
    /** A GPS fix younger than this is preferred to network fixes. */
    static final long GPS_FRESH_MS = 10000L;

    private final Context context;
    private final boolean degrade;
    private final String traceId = UUID.randomUUID().toString();
    private final List<LocationListenerWrapper> wrappers = new ArrayList<>();
    private DIDILocation lastDispatched;
    private DIDILocation lastGps;
    private long requestedInterval = -1;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onSystemLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (LocationListenerWrapper wrapper : new ArrayList<>(wrappers)) {
                wrapper.getListener().onStatusUpdate(provider, 0, "disabled");
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (LocationListenerWrapper wrapper : new ArrayList<>(wrappers)) {
                wrapper.getListener().onStatusUpdate(provider, 1, "enabled");
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    public LocCenter(Context context, boolean first, boolean degrade) {
        this.context = context;
        this.degrade = degrade;
    }

    public void start(LocationListenerWrapper wrapper) {
        addListener(wrapper);
    }

    /** Adds the wrapper (replacing one of the same listener) and asks for the interval it needs. */
    public void addListener(LocationListenerWrapper wrapper) {
        for (int i = wrappers.size() - 1; i >= 0; i--) {
            if (wrappers.get(i).getListener() == wrapper.getListener()) {
                wrappers.remove(i);
            }
        }
        wrappers.add(wrapper);
        request();
    }

    public void removeListener(DIDILocationListener listener) {
        for (int i = wrappers.size() - 1; i >= 0; i--) {
            if (wrappers.get(i).getListener() == listener) {
                wrappers.remove(i);
            }
        }
        request();
    }

    public int getListenerCount() {
        return wrappers.size();
    }

    public List<LocationListenerWrapper> getListenerWrappers() {
        return new ArrayList<>(wrappers);
    }

    public DIDILocation getLastDispatchedLocation() {
        return lastDispatched;
    }

    public String getTraceId() {
        return traceId;
    }

    public void destroy() {
        wrappers.clear();
        locationManager().removeUpdates(systemListener);
        requestedInterval = -1;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** (Re)asks Android for updates when the shortest wanted interval changed. */
    private void request() {
        long interval = Long.MAX_VALUE;
        boolean gps = false;
        for (LocationListenerWrapper wrapper : wrappers) {
            interval = Math.min(interval, wrapper.getOption().getInterval());
            gps |= wrapper.getOption().isGpsEnabled();
        }
        if (wrappers.isEmpty()) {
            locationManager().removeUpdates(systemListener);
            requestedInterval = -1;
            return;
        }
        if (interval == requestedInterval) {
            return;
        }
        LocationManager manager = locationManager();
        manager.removeUpdates(systemListener);
        requestedInterval = interval;
        List<String> providers = new ArrayList<>();
        if (gps && !degrade) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        for (String provider : providers) {
            try {
                manager.requestLocationUpdates(provider, interval, 0f, systemListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                LogHelper.logWarn("LocCenter cannot request " + provider + ": " + e);
                ErrInfo errInfo = new ErrInfo(101);
                errInfo.setErrMessage(e.toString());
                for (LocationListenerWrapper wrapper : new ArrayList<>(wrappers)) {
                    wrapper.getListener().onLocationError(101, errInfo);
                }
            }
        }
        LogHelper.log("LocCenter requested " + providers + " every " + interval + "ms");
    }

    /** Keeps the fix or drops it (a network fix while a fresher GPS fix is better) and hands it on. */
    void onSystemLocation(Location location) {
        LocationStorage.getInstance().setSystemLocation(location);
        DIDILocation loc = DIDILocation.fromSystem(location);
        if (!Utils.isLocationValid(loc)) {
            return;
        }
        if (DIDILocation.SOURCE_GPS.equals(loc.getSource())) {
            lastGps = loc;
            gnss.GnssMonitor.getInstance().onLocationChanged(location); // the GPS fix into the VDR trace (and its lost-GPS timer)
        } else if (lastGps != null && loc.getLocalTime() - lastGps.getLocalTime() < GPS_FRESH_MS
                && loc.getAccuracy() >= lastGps.getAccuracy()) {
            return;
        }
        loc.setDispatchTime(System.currentTimeMillis());
        lastDispatched = loc;
        LocationStorage.getInstance().setLastLocation(loc);
        com.didichuxing.tracklib.SecurityTracker.getInstance().onLocationChanged(new com.didichuxing.tracklib.model.Location(
                loc.getLatitude(), loc.getLongitude(), location.getSpeed(), location.getBearing(), location.getAccuracy(), location.getTime()));
        for (LocationListenerWrapper wrapper : new ArrayList<>(wrappers)) {
            wrapper.dispatch(loc);
        }
    }

}
