/*
 * Adapts the SDK to the app's LocationProvider interface. Every getter first calls locate(0), so
 * the first read starts one shared request with a fixed listener, and the read then returns the
 * last stored fix, giving 0 or null before any fix. Fixes reaching that listener fan out to the
 * LocationListeners as LocationInfo and to the LocationCallbacks as events. locate, stop and
 * addLocateStateListener synchronize on the provider and share the locating flag, so each state
 * listener hears one start and one stop per run.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import com.didi.sdk.business.api.LocationCallbacks;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LocationService;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's location provider (found through the lookup): the device's position as the location
 * SDK's one locating session (DIDILocationManager's LocCenter, fed by the GPS/FLP unifier and network locating)
 * gets it. Its listener joins the session on the first call, at the normal interval or the one the
 * app sets, and leaves it with stop().
 */
@spi.ServiceProvider(LocationProvider.class)
public class DIDILocationProvider implements LocationProvider {
    /** Module key of the provider's location request. */
    static final String MODULE_KEY = "app_location_provider";

    /**
     * A single object for the provider's whole life; the same instance goes to
     * requestLocationUpdates and to removeLocationUpdateListener.
     */
    private final DIDILocationListener listener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            // the fix is kept by LocationStorage, where the getters read it; listeners are told
            LocationCallbacks.LocationInfo info = toInfo(location);
            // The lists are copy-on-write, so an add or remove from another thread during this
            // loop neither throws nor changes the current pass.
            for (LocationCallbacks.LocationListener l : listeners) {
                l.onLocationChanged(info);
            }
            LocationService.LocationEvent event = new LocationService.LocationEvent(location);
            for (LocationService.LocationCallback c : callbacks) {
                c.onLocation(event);
            }
        }

        @Override
        public void onLocationError(int errCode, ErrInfo errInfo) {
            LogHelper.logWarn("LocationProvider error " + errCode + " " + errInfo);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    /**
     * Guarded by the provider's lock: true from the first locate until stop.
     */
    private boolean locating;
    private final CopyOnWriteArrayList<LocationCallbacks.LocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<LocationService.LocateStateListener> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * Callbacks use plain add, so a callback added twice is called twice per fix, whereas
     * addListener keeps each listener once.
     */
    private final List<LocationService.LocationCallback> callbacks = new CopyOnWriteArrayList<>();

    private static LocationCallbacks.LocationInfo toInfo(DIDILocation location) {
        // A null fix gives null info; the flag is true only for SOURCE_GPS, so a fused GPS fix
        // (SOURCE_FLP_GPS) reports false.
        return location == null ? null : new LocationCallbacks.LocationInfo(location.getLatitude(), location.getLongitude(),
                DIDILocation.SOURCE_GPS.equals(location.getSource()));
    }

    /** Starts locating (once), or asks for a new interval when {@code intervalMs} is positive. */
    private synchronized void locate(long intervalMs) {
        // A read after the start does nothing, but a positive interval always requests again, even
        // while locating.
        if (locating && intervalMs <= 0) {
            return;
        }
        Context context = dz.AppContextHolder.getContext();
        if (!locating) {
            locating = true;
            for (LocationService.LocateStateListener l : stateListeners) {
                l.onLocateStart();
            }
        }
        // Without setInterval the option's interval stays -1, so getInterval yields NORMAL's 3000
        // ms; setUpdateInterval(1000) asks for 1000 ms.
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setModuleKey(MODULE_KEY);
        if (intervalMs > 0) {
            option.setInterval(intervalMs);
        }
        DIDILocationManager.getInstance(context).requestLocationUpdates(listener, option);
    }

    @Override
    public void setForceLocationInterval(long intervalMs) {
        locate(intervalMs);
    }

    /**
     * Behaves exactly like setForceLocationInterval.
     */
    @Override
    public void setUpdateInterval(long intervalMs) {
        locate(intervalMs);
    }

    @Override
    public double getLat() {
        locate(0);
        DIDILocation location = LocationStorage.getInstance().getLastLocation();
        // Before any fix is stored this returns 0.
        return location == null ? 0 : location.getLatitude();
    }

    @Override
    public double getLng() {
        locate(0);
        DIDILocation location = LocationStorage.getInstance().getLastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    /** No city is known from a fix alone: the city comes from the server (CityIdUtil), "" until then. */
    @Override
    public String getCityId() {
        locate(0);
        return com.didi.sdk.foundation.location.CityIdUtil.getInstance().resolveCityId();
    }

    @Override
    public synchronized void stop() {
        // A stop while not locating does nothing, so onLocateStop is sent once per start.
        if (locating) {
            DIDILocationManager.getInstance(dz.AppContextHolder.getContext()).removeLocationUpdateListener(listener);
            locating = false;
            for (LocationService.LocateStateListener l : stateListeners) {
                l.onLocateStop();
            }
        }
    }

    @Override
    public LocationCallbacks.LocationInfo getLocation() {
        locate(0);
        return toInfo(LocationStorage.getInstance().getLastLocation());
    }

    @Override
    public void addListener(LocationCallbacks.LocationListener l) {
        listeners.addIfAbsent(l);
    }

    /** A listener added while locating runs is told at once that it started. */
    @Override
    public synchronized void addLocateStateListener(LocationService.LocateStateListener l) {
        // Synchronized like locate, so a listener added during a start is told of it exactly once:
        // either here or in the loop in locate.
        stateListeners.add(l);
        if (locating) {
            l.onLocateStart();
        }
    }

    @Override
    public void addLocationCallback(LocationService.LocationCallback c) {
        callbacks.add(c);
    }

    @Override
    public void removeLocationCallback(LocationService.LocationCallback c) {
        callbacks.remove(c);
    }
}
