/*
 * Listener wrappers are added or removed, and every change reruns request(), which works out the
 * shortest wanted interval and whether any listener wants GPS, then starts, retunes or stops the
 * unifier listener and the network loop. Fixes from both sources meet in onLocation, which records
 * them in LocationStorage, feeds the network manager and trackers, and dispatches to a snapshot of
 * the wrappers. The fields are plain and unsynchronized, and unifier fixes are posted to the main
 * thread before they touch them. A requestedInterval of -1 marks the network sources as stopped.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One locating session: takes the device's fixes from the GPS/FLP unifier (GPS through GpsManager,
 * fused through FLPManager, Bluetooth) and network fixes from DIDINLPManager (Wi-Fi/cell scans,
 * asked every shortest interval its listeners want), merges them (a network fix is used only while
 * no GPS fix is fresh, or when it is more accurate) and hands each kept fix to the listeners.
 */
public class LocCenter {
    /** A GPS fix younger than this is preferred to network fixes. */
    static final long GPS_FRESH_MS = 10000L;

    private final Context context;
    /**
     * When true, request() never registers the unifier listener and drops it if it is on, so only
     * network fixes arrive.
     */
    private final boolean degrade;
    /**
     * A random id per instance, fixed for the session's life.
     */
    private final String traceId = UUID.randomUUID().toString();
    private final List<LocationListenerWrapper> wrappers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The newest fix that passed the filter in onLocation, or null before the first.
     */
    private DIDILocation lastDispatched;
    /**
     * The newest valid unifier fix; network fixes are measured against its local time and
     * accuracy.
     */
    private DIDILocation lastGps;
    /**
     * -1 while the network manager is stopped; otherwise the interval last handed to it and the
     * period of nlpLoop.
     */
    private long requestedInterval = -1;
    /**
     * True while unifierListener is registered with GPSFLPUnifier, so it is added and removed at
     * most once each.
     */
    private boolean gpsListening;

    /** The unifier's fixes (GPS, fused or Bluetooth), handed on on the main thread. */
    private final LocationUpdateInternalListener unifierListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationChanged(final DIDILocation location, long code) {
            // Already on the main thread, the fix is handled at once; otherwise it is posted so it
            // is handled on the same thread as nlpLoop.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onLocation(location, true);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLocation(location, true);
                    }
                });
            }
        }

        @Override
        public void onLocationError(ErrInfo errInfo, long code) {
        }
    };

    /**
     * A network success goes through the same merge as unifier fixes, marked gps=false; a failure
     * is only logged.
     */
    private final DIDINLPManager.DIDINLPLocationCallback nlpCallback = new DIDINLPManager.DIDINLPLocationCallback() {
        @Override
        public void onSuccess(DIDILocation location) {
            onLocation(location, false);
        }

        @Override
        public void onFail(ErrInfo info) {
            LogHelper.logWarn("LocCenter network locating failed: " + info.getErrNo());
        }
    };

    /** Asks the network locating once per interval while listeners want fixes. */
    private final Runnable nlpLoop = new Runnable() {
        @Override
        public void run() {
            // Each run asks for one round and reschedules itself, so the loop lasts until
            // removeCallbacks in request() or stopSources().
            nlp().startLoop(nlpCallback);
            mainHandler.postDelayed(this, requestedInterval);
        }
    };

    /**
     * Nothing starts here; the sources come up only when the first listener is added.
     */
    public LocCenter(Context context, boolean first, boolean degrade) {
        this.context = context;
        this.degrade = degrade;
    }

    public void start(LocationListenerWrapper wrapper) {
        addListener(wrapper);
    }

    /** Adds the wrapper (replacing one of the same listener) and asks for the interval it needs. */
    public void addListener(LocationListenerWrapper wrapper) {
        // Walks backwards so removing by index skips no element; == matches only the same listener
        // object.
        for (int i = wrappers.size() - 1; i >= 0; i--) {
            if (wrappers.get(i).getListener() == wrapper.getListener()) {
                wrappers.remove(i);
            }
        }
        wrappers.add(wrapper);
        // Rerun after every change so the interval and GPS need follow the current listeners.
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
        // A copy, so callers can't change the session's list.
        return new ArrayList<>(wrappers);
    }

    public DIDILocation getLastDispatchedLocation() {
        return lastDispatched;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * A later addListener starts the sources again, since stopSources leaves requestedInterval at
     * -1.
     */
    public void destroy() {
        wrappers.clear();
        stopSources();
    }

    private DIDINLPManager nlp() {
        return DIDINLPManager.getInstance(context);
    }

    private void stopSources() {
        // The loop is cancelled first so no round is posted after the network manager stops.
        mainHandler.removeCallbacks(nlpLoop);
        // The network manager is stopped only if request() started it.
        if (requestedInterval >= 0) {
            nlp().stop();
        }
        if (gpsListening) {
            GPSFLPUnifier.getInstance().removeListener(unifierListener);
            gpsListening = false;
        }
        // Resetting to -1 makes the next request() clear old data and start the manager again.
        requestedInterval = -1;
    }

    /** Starts or stops the sources, and (re)asks at the shortest wanted interval when it changed. */
    private void request() {
        // Starts at Long.MAX_VALUE so the loop keeps the smallest interval; listeners asking 1000
        // and 3000 ms give 1000, and one GPS request is enough to set gps.
        long interval = Long.MAX_VALUE;
        boolean gps = false;
        for (LocationListenerWrapper wrapper : wrappers) {
            interval = Math.min(interval, wrapper.getOption().getInterval());
            gps |= wrapper.getOption().isGpsEnabled();
        }
        // Checked after the loop: with no listeners interval stays Long.MAX_VALUE, so everything
        // is stopped instead.
        if (wrappers.isEmpty()) {
            stopSources();
            return;
        }
        GPSFLPUnifier unifier = GPSFLPUnifier.getInstance();
        // GPS is registered only if someone wants it and the session is not degraded, and dropped
        // as soon as either stops holding.
        if (gps && !degrade && !gpsListening) {
            unifier.setContext(context.getApplicationContext());
            unifier.addListener(unifierListener);
            gpsListening = true;
        } else if ((!gps || degrade) && gpsListening) {
            unifier.removeListener(unifierListener);
            gpsListening = false;
        }
        // Reapplied on every call, even when already listening, so the unifier follows Config and
        // the current shortest interval.
        if (gpsListening) {
            unifier.setUseFlp(Config.isUseFlp()); // navigation switches fused locating on and off
            unifier.updateLocateMode(Config.getLocateMode(), interval);
        }
        // An unchanged interval leaves the running loop and its timing alone.
        if (interval == requestedInterval) {
            return;
        }
        // The first start after a stop, so a stale answer can't come through.
        if (requestedInterval < 0) {
            nlp().clearLastLocData(); // no answer of an earlier session
            nlp().start();
        }
        requestedInterval = interval;
        nlp().setUpdateInterval(interval);
        // Cancel then post, so only one loop runs and the first round fires at once; adding a 1000
        // ms listener to a 3000 ms session asks right away, then every 1000 ms.
        mainHandler.removeCallbacks(nlpLoop);
        mainHandler.post(nlpLoop);
        LogHelper.log("LocCenter locating (gps " + gpsListening + ") every " + interval + "ms");
    }

    /**
     * Keeps the fix or drops it (a network fix while a fresher GPS fix is better) and hands it on.
     * A plain GPS fix of the unifier is Android's last GPS fix, which is kept as the system's.
     */
    void onLocation(DIDILocation loc, boolean gps) {
        // The system fix is taken from GpsManager, and only for a unifier fix whose source is GPS.
        OSLocationWrapper system = gps && loc != null && DIDILocation.SOURCE_GPS.equals(loc.getSource())
                ? GpsManager.getInstance().getLastLocation() : null;
        // Stored before the validity check, so the system fix is recorded even when loc itself is
        // dropped.
        if (system != null) {
            LocationStorage.getInstance().setSystemLocation(system.getLocation());
        }
        if (!Utils.isLocationValid(loc)) {
            return;
        }
        // Every valid fix, kept or not, reaches the network manager before the filter below.
        nlp().dispatchLocation(loc);
        // GPS fixes always pass and become the reference for later network fixes.
        if (gps) {
            lastGps = loc;
            if (system != null) {
                gnss.GnssMonitor.getInstance().onLocationChanged(system.getLocation()); // the GPS fix into the VDR trace (and its lost-GPS timer)
            }
        } else if (lastGps != null && loc.getLocalTime() - lastGps.getLocalTime() < GPS_FRESH_MS
                && loc.getAccuracy() >= lastGps.getAccuracy()) {
            // Example: GPS at local time 0 with accuracy 8; a network fix at 4000 with accuracy 30
            // is dropped, one with accuracy 5 is kept, one at 12000 is kept. A network fix older
            // than lastGps gives a negative gap, so it is also dropped unless more accurate.
            return;
        }
        // Stamped once, before fan-out, so every listener sees the same dispatch time.
        loc.setDispatchTime(System.currentTimeMillis());
        lastDispatched = loc;
        LocationStorage.getInstance().setLastLocation(loc);
        nlp().notifyLocation(loc);
        com.didichuxing.tracklib.SecurityTracker.getInstance().onLocationChanged(new com.didichuxing.tracklib.model.Location(
                loc.getLatitude(), loc.getLongitude(), loc.getSpeed(), loc.getBearing(), loc.getAccuracy(), loc.getTime()));
        // A copy is iterated so a listener that adds or removes listeners in its callback can't
        // break the loop; each wrapper applies its own throttle.
        for (LocationListenerWrapper wrapper : new ArrayList<>(wrappers)) {
            wrapper.dispatch(loc);
        }
    }

}
