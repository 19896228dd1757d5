/*
 * Merges location fixes from one of two sources into a single shared last fix: a fused provider
 * (FLPManager), or platform GPS (GpsManager) plus relayed Bluetooth positions. It is a singleton,
 * and start() picks the source from Config.isUseFlp() and wires the matching listener. The first
 * addListener call triggers start(), and removing the last listener triggers stop(). Every source
 * callback converts its input into a DIDILocation, stamps a receive tick and GPS extras, stores it
 * in lastLocationWrapper, then hands it to primary listeners, the Bluetooth sender and extra
 * listeners, in that order. setUseFlp swaps the source at runtime without a restart.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.v3.FlpEngine;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class GPSFLPUnifier {

    /**
     * Window in elapsed-realtime milliseconds: a Bluetooth fix arriving less than 1200 ms after
     * the stored GPS-sourced fix is dropped.
     */
    public static final long BLUETOOTH_GPS_GAP_MS = 1200;
    public Context context;
    public boolean useFlp;
    public Config.LocateMode locateMode;
    public BluetoothTransferManager bluetoothTransferManager;
    public FLPManager flpManager;
    public GpsManager gpsManager;
    /**
     * Counts null checks in isLocationValid made while the OS GPS fix is under 3 s old; it resets
     * to 0 on reaching 3 and in stop().
     */
    public int invalidLocationCount = 0;
    /**
     * Copy-on-write sets let the notify loops iterate while listeners are added or removed on
     * other threads; only this primary set drives start() and stop(), while extraListeners never
     * do.
     */
    public CopyOnWriteArraySet<LocationUpdateInternalListener> listeners = new CopyOnWriteArraySet<>();
    public CopyOnWriteArraySet<LocationUpdateInternalListener> extraListeners = new CopyOnWriteArraySet<>();
    public GPSFLPLocationWrapper lastLocationWrapper = null;
    /**
     * Read once when the singleton is built; when false, bluetoothListener ignores every Bluetooth
     * location.
     */
    public boolean bluetoothAbsoluteLoc = ApolloProxy.getInstance().isEnabled();

    private GPSFLPUnifier() {
        // Seeds both settings; start() reads them again, so these values only matter before the
        // first start().
        useFlp = Config.isUseFlp();
        locateMode = Config.getLocateMode();
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * runs the constructor exactly once.
     */
    public static class InstanceHolder {
        public static final GPSFLPUnifier INSTANCE = new GPSFLPUnifier();

        private InstanceHolder() {
        }
    }

    public static GPSFLPUnifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns early when neither manager is set, as before start() or after stop(). Otherwise it
     * restarts GPS only if both the last fix and the last update are over 120 s old, the device is
     * not blocked, and it is moving. Example: fix 150 s ago, update 130 s ago, moving -> restart;
     * update 100 s ago -> no restart.
     */
    public void checkGpsRestart() {
        if (gpsManager == null && flpManager == null)
            return;
        // The local shadows the field, so the GpsManager singleton is checked even in FLP mode.
        GpsManager gpsManager = GpsManager.getInstance();
        long cur = Utils.getCurrentTime();

        boolean needRestartGPS = true;
        if (cur - gpsManager.getLastFixTime() <= 120 * 1000
                || cur - gpsManager.getLastUpdateTime() <= 120 * 1000) {
            needRestartGPS = false;
        }

        if (needRestartGPS && (Utils.isBlocked(context) || !SensorMonitor.getInstance(context).isDeviceMoving())) {
            needRestartGPS = false;
        }

        if (needRestartGPS) {
            LogHelper.warn("restart gps");
            gpsManager.restart();
        }
    }

    /**
     * No-op in FLP mode. A mode change restarts GPS before the new mode is stored; the interval is
     * applied on every call in SAVE_GPS_POWER, even when the mode is unchanged.
     */
    public void updateLocateMode(Config.LocateMode locateMode, long interval) {
        if (useFlp) return;
        if (this.locateMode != locateMode) {
            if (gpsManager != null) {
                gpsManager.restart();
            }
            this.locateMode = locateMode;
        }

        if (this.locateMode == Config.LocateMode.SAVE_GPS_POWER) {
            if (gpsManager != null) {
                gpsManager.setLocateInterval(interval);
            }
        }
    }

    public GPSFLPLocationWrapper getValidLastLocation() {
        // isLocationValid may bump the counter and send interruption reports, so this getter is
        // not free of side effects.
        if (lastLocationWrapper != null && isLocationValid(lastLocationWrapper.getLocation())) {
            return lastLocationWrapper;
        }

        return null;
    }

    /**
     * Checks validity against the OS GPS's last fix. A null loc is always invalid; if the OS fix
     * is under 3 s old, every third such call reports an interruption with -1. A non-null loc is
     * reported, but not rejected, when the OS fix is over 3 s newer.
     */
    public boolean isLocationValid(DIDILocation loc) {
        OSLocationWrapper sysLocation = GpsManager.getInstance().getLastLocation();

        if (null == loc) {
            if (null != sysLocation) {
                long sysLocTime = sysLocation.getTime();
                long curTime = System.currentTimeMillis();
                if (curTime - sysLocTime < 3000) {
                    invalidLocationCount++;
                    if (invalidLocationCount == 3) {
                        OmegaUtils.reportInterruption(sysLocTime, -1);
                        invalidLocationCount = 0;
                    }
                }
            }
            return false;
        }

        if (null != sysLocation) {
            long sysLocTime = sysLocation.getTime();
            long locTime = loc.getTime();
            if (sysLocTime - locTime > 3000) {
                OmegaUtils.reportInterruption(sysLocTime, locTime);
            }
        }

        long curTime = System.currentTimeMillis();
        long locTime = loc.getTime();
        // Wall-clock age decides: a fix 29,999 ms old is valid, 30,000 ms is not.
        if (curTime - locTime >= 30 * 1000) {
            return false;
        }

        return true;
    }

    public DIDILocation getCurrentLocation() {
        if (lastLocationWrapper != null) {
            return lastLocationWrapper.getLocation();
        }
        return null;
    }

    public void addExtraListener(LocationUpdateInternalListener listener) {
        extraListeners.add(listener);
    }

    public void removeExtraListener(LocationUpdateInternalListener listener) {
        extraListeners.remove(listener);
    }

    /**
     * start() runs before the first listener is added, so the source is wired by the time it is
     * stored. Adding more listeners to a non-empty set never starts again.
     */
    public synchronized void addListener(LocationUpdateInternalListener listener) {
        if (listeners.size() == 0) {
            start();
        }
        listeners.add(listener);
    }

    public synchronized void removeListener(
            LocationUpdateInternalListener listener) {
        listeners.remove(listener);
        // Removing from an already empty set also reaches this and calls stop() again; stop()
        // checks its nulls.
        if (listeners.size() == 0) {
            stop();
        }
    }

    /**
     * Re-reads config, then always initializes the Bluetooth manager. Its location listener is
     * attached only in GPS mode, so FLP mode never merges Bluetooth fixes. The jammer filter and
     * FlpEngine start in either mode.
     */
    public final void start() {
        locateMode = Config.getLocateMode();
        useFlp = Config.isUseFlp();
        LogHelper.debug("use flp ab,config:" + ApolloProxy.getInstance().getConfig() + "," + useFlp);

        LogHelper.info("[Bluetooth] apollo : use bluetooth absolute loc = " + bluetoothAbsoluteLoc, true);
        LogHelper.debug("[apollo] locsdk_allow_trace_ap : " + ApolloProxy.getInstance().isTraceAllowed());

        bluetoothTransferManager = BluetoothTransferManager.getInstance();
        bluetoothTransferManager.initialize(context);
        if (useFlp) {
            flpManager = FLPManager.getInstance();
            flpManager.setContext(context);
            flpManager.addListener(flpListener);
        } else {
            gpsManager = GpsManager.getInstance();
            gpsManager.init(context);
            gpsManager.addGpsListener(gpsListener);
            bluetoothTransferManager.addLocationListener(bluetoothListener);
        }
        FilterJammerLocationStrategyInterceptor.getInstance(context).start();
        FlpEngine.INSTANCE.start();
    }

    public final void stop() {
        // Detaches by the current useFlp and nulls the managers, which makes checkGpsRestart
        // return early. lastLocationWrapper is kept, so getCurrentLocation still returns the last
        // fix after stop().
        if (useFlp) {
            if (flpManager != null) {
                flpManager.removeListener(flpListener);
                flpManager = null;
            }
        } else {
            if (gpsManager != null) {
                gpsManager.removeGpsListener(gpsListener);
                gpsManager = null;
            }
        }
        FilterJammerLocationStrategyInterceptor.getInstance(context).reset();
        if (null != bluetoothTransferManager) {
            if (!useFlp) {
                bluetoothTransferManager.removeLocationListener(bluetoothListener);
            }
            // Clearing the field stops notifyListeners from relaying fixes to Bluetooth.
            bluetoothTransferManager.destroy();
            bluetoothTransferManager = null;
        }
        invalidLocationCount = 0;
        FlpEngine.INSTANCE.stop();
    }

    public final void notifyExtraListeners(DIDILocation location) {
        for (LocationUpdateInternalListener listener : extraListeners) {
            // Extra listeners get the same 0 second argument as primary listeners.
            listener.onLocationChanged(location, 0);
        }
    }

    public final void notifyListeners(DIDILocation location) {
        for (LocationUpdateInternalListener listener : listeners) {
            listener.onLocationChanged(location, 0);
        }
        // Passes the stored last fix, not the location argument; the two are the same only when
        // called through handleWrapper.
        if (bluetoothTransferManager != null) bluetoothTransferManager.sendLocationThrottled(getCurrentLocation());
    }

    public BluetoothTransferManager.BluetoothLocationListener bluetoothListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override
        public void onLocation(BluetoothLocation bluetoothLocation) {
            if (!bluetoothAbsoluteLoc) return;
            if (bluetoothLocation == null) return;

            // 如果GPS在最近1.2s内有上传，就不需要加蓝牙数据
            boolean notNeedInterpolate = false;
            // The check applies only when the stored fix is GPS-sourced; after a Bluetooth fix,
            // the next Bluetooth fix always passes.
            GPSFLPLocationWrapper lastValidLoc = getLastLocationWrapper();
            if (null != lastValidLoc) {
                DIDILocation loc = lastValidLoc.getLocation();
                if (null != loc && DIDILocation.SOURCE_GPS.equals(loc.getSource())) {
                    // Both sides use the elapsed-realtime clock. Example: GPS at 10,000 ms,
                    // Bluetooth at 11,100 ms gives 1,100 < 1200, so it is dropped; at 11,300 ms it
                    // is used.
                    if (bluetoothLocation.getElapsedRealtime() - loc.getElapsedRealtime() < BLUETOOTH_GPS_GAP_MS) {
                        notNeedInterpolate = true;
                        LogHelper.debug("[Bluetooth] dont need bluetooth location");
                    }
                }
            }

            if (!notNeedInterpolate) {
                DIDILocation didiLocation = DIDILocation.fromBluetoothLocation(bluetoothLocation);
                if (null != didiLocation) {
                    // The receive tick uses the monotonic elapsedRealtime clock, so it is
                    // comparable across sources.
                    didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
                    addExtras(didiLocation);
                    setLastLocationWrapper(new GPSFLPLocationWrapper(didiLocation));
                    dispatch(getLastLocationWrapper());
                }
            }
        }
    };

    /**
     * Each of the three location callbacks runs the same pipeline. A failed conversion drops the
     * fix and leaves the stored location untouched; status changes are ignored.
     */
    public final FLPManager.FLPListener flpListener = new FLPManager.FLPListener() {
        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onFlpLocation(FLPLocation flpLocation) {
            DIDILocation didiLocation = DIDILocation.fromFlpLocation(flpLocation);
            if (null == didiLocation) {
                return;
            }
            didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addExtras(didiLocation);
            setLastLocationWrapper(new GPSFLPLocationWrapper(didiLocation));
            dispatch(getLastLocationWrapper());
        }

        @Override
        public void onLocationChanged(Location location) {
            // The raw platform Location is wrapped with the current wall-clock time and tagged as
            // a GPS trace source.
            DIDILocation didiLocation = DIDILocation.create(new OSLocationWrapper(location, System.currentTimeMillis()), ETraceSource.gps, 0);
            if (null == didiLocation) {
                return;
            }
            didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addExtras(didiLocation);
            setLastLocationWrapper(new GPSFLPLocationWrapper(didiLocation));
            dispatch(getLastLocationWrapper());
        }

        @Override
        public void onDLocation(DLocation location) {
            DIDILocation didiLocation = DIDILocation.fromDLocation(location);
            if (null == didiLocation) {
                return;
            }
            didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addExtras(didiLocation);
            setLastLocationWrapper(new GPSFLPLocationWrapper(didiLocation));
            dispatch(getLastLocationWrapper());
        }
    };
    /**
     * The GPS-mode path, attached by start() or setUseFlp(false).
     */
    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onGpsLocationChanged(OSLocationWrapper loc) {
            DIDILocation didiLocation = DIDILocation.fromOsLocation(loc);
            if (null == didiLocation) {
                return;
            }
            didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addExtras(didiLocation);
            setLastLocationWrapper(new GPSFLPLocationWrapper(didiLocation));
            dispatch(getLastLocationWrapper());
        }
    };

    private GPSFLPLocationWrapper getLastLocationWrapper() {
        return lastLocationWrapper;
    }

    private GPSFLPLocationWrapper setLastLocationWrapper(GPSFLPLocationWrapper wrapper) {
        lastLocationWrapper = wrapper;
        return wrapper;
    }

    /**
     * 添加其他GPS相关的extra信息
     */
    private void addExtras(DIDILocation loc) {
        putGpsExtras(loc);
    }

    private void dispatch(GPSFLPLocationWrapper wrapper) {
        handleWrapper(wrapper);
    }

    /**
     * A null wrapper is ignored; otherwise primary listeners, including the Bluetooth relay, run
     * before extra listeners.
     */
    public final void handleWrapper(GPSFLPLocationWrapper gpsflpWrapper) {
        if (gpsflpWrapper == null) {
            return;
        }
        DIDILocation location = gpsflpWrapper.getLocation();
        notifyListeners(location);
        notifyExtraListeners(location);
    }

    /**
     * Satellite count and signal level always come from the GpsManager singleton, even in FLP
     * mode.
     */
    public final void putGpsExtras(DIDILocation loc) {
        if (loc != null) {
            loc.getExtras().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", GpsManager.getInstance().getSatelliteNum());
            loc.getExtras().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL", GpsManager.getInstance().getSignalLevel());
        }
    }

    /**
     * 设置是否使用flp服务
     */
    public void setUseFlp(boolean useFlp) {
        // Acts only when the value changes. The new source is attached before the old one is
        // detached, and the Bluetooth listener is toggled only if start() created the manager.
        if (this.useFlp != useFlp) {
            LogHelper.debug("applyUseFlp useFlp:" + useFlp + " mUseFlp:" + this.useFlp);
            if (useFlp) {
                flpManager = FLPManager.getInstance();
                flpManager.setContext(context);
                flpManager.addListener(flpListener);
                if (gpsManager != null) {
                    gpsManager.removeGpsListener(gpsListener);
                    gpsManager = null;
                }
                if(bluetoothTransferManager != null){
                    bluetoothTransferManager.removeLocationListener(bluetoothListener);
                }
            } else {
                gpsManager = GpsManager.getInstance();
                gpsManager.init(context);
                gpsManager.addGpsListener(gpsListener);
                if(bluetoothTransferManager != null){
                    bluetoothTransferManager.addLocationListener(bluetoothListener);
                }
                if (flpManager != null) {
                    flpManager.removeListener(flpListener);
                    flpManager = null;
                }
            }
            this.useFlp = useFlp;
        }
    }
}
