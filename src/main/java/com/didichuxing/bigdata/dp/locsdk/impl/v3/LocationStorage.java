/*
 * A process-wide singleton of the SDK's position state. LocCenter stores each dispatched fix and
 * each system GPS fix here, and readers get the last fix, a bounded history and per-provider
 * system fixes. The app's reverse-geocode, POI and order fields are held alongside. Fields are
 * volatile, the history deque is guarded by its own lock and the map is concurrent, so writers and
 * readers may be on different threads. clear forgets only the fixes.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the SDK knows of the position: the last fix handed out and the last system fix of each provider. */
public class LocationStorage {
    private static final LocationStorage INSTANCE = new LocationStorage();

    /**
     * The application context from init; null before it, and then getLastLocation has no fallback.
     */
    private volatile Context context;
    private volatile DIDILocation lastLocation;
    /**
     * At most this many fixes are kept; the 61st push drops the oldest.
     */
    private static final int MAX_RECENT = 60;
    private final ArrayDeque<DIDILocation> recentLocations = new ArrayDeque<>();
    private final Map<String, Location> systemLocations = new ConcurrentHashMap<>();

    public static LocationStorage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The last fix handed out; before any, the newest fix Android's location manager still
     * holds, so a caller gets the device's position from the first call.
     */
    public DIDILocation getLastLocation() {
        // A stored fix always wins; without a context there is nothing to fall back on.
        if (lastLocation != null || context == null) {
            return lastLocation;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Both providers are asked and the newer by getTime wins, e.g. GPS at 1000 and network at
        // 5000 gives the network fix.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider unknown or not permitted: nothing from it
            }
        }
        // The fallback is converted on every call and never stored, so lastLocation stays null
        // until setLastLocation.
        return newest == null ? null : DIDILocation.fromSystem(newest);
    }

    public void setLastLocation(DIDILocation location) {
        lastLocation = location;
        // lastLocation is written outside the lock; the lock only guards the deque's add and trim.
        synchronized (recentLocations) {
            recentLocations.addLast(location);
            if (recentLocations.size() > MAX_RECENT) {
                recentLocations.removeFirst();
            }
        }
    }

    /** The last fixes handed out (at most MAX_RECENT), oldest first. */
    public List<DIDILocation> getRecentLocations() {
        synchronized (recentLocations) {
            return new ArrayList<>(recentLocations);
        }
    }

    public Location getSystemLocation(String provider) {
        return systemLocations.get(provider);
    }

    /**
     * One fix per provider, the newest replacing the last; location must not be null, and
     * ConcurrentHashMap throws on a null provider key.
     */
    public void setSystemLocation(Location location) {
        systemLocations.put(location.getProvider(), location);
    }

    private volatile com.sdk.poibase.model.reversegeo.ReverseGeoResult reverseGeoResult;
    private volatile String geoHash, poiTraceId, orderId;
    private volatile com.sdk.poibase.model.RpcPoiBaseInfo poiStart, poiEnd;
    private volatile List<com.sdk.poibase.model.RpcPoiBaseInfo> poiWay;
    /**
     * -1 until saveOrderState is called.
     */
    private volatile int orderState = -1;

    public com.sdk.poibase.model.reversegeo.ReverseGeoResult getReverseGeoResult() {
        return reverseGeoResult;
    }

    /**
     * The result and its geohash are stored together in one call.
     */
    public void setReverseGeoResult(com.sdk.poibase.model.reversegeo.ReverseGeoResult result, String geoHash) {
        this.reverseGeoResult = result;
        this.geoHash = geoHash;
    }

    /** The trip's start, end and way points the app reported. */
    public void setPoiInfo(String traceId, com.sdk.poibase.model.RpcPoiBaseInfo start, com.sdk.poibase.model.RpcPoiBaseInfo end,
                           List<com.sdk.poibase.model.RpcPoiBaseInfo> way) {
        poiTraceId = traceId;
        poiStart = start;
        poiEnd = end;
        poiWay = way;
    }

    public void saveOrderState(String orderId, int state) {
        this.orderId = orderId;
        this.orderState = state;
    }

    /** Forgets the fixes kept (clearCache). */
    public void clear() {
        lastLocation = null;
        synchronized (recentLocations) {
            recentLocations.clear();
        }
        systemLocations.clear();
    }
}
