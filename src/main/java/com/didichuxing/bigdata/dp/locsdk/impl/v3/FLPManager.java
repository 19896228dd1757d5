/*
 * Singleton that connects the fusion location provider to GPS, Bluetooth, network-location and
 * business-state inputs, and passes its fused output on to registered listeners. Adding the first
 * listener starts the whole pipeline. Removing the last listener tears it down. Provider callbacks
 * correct timestamps on the calling thread, then post delivery to the FLP thread, where every
 * listener in the set is called. Network-location requests from the provider run on the
 * net-location thread, and their results or errors return to the provider's WifiState on the
 * wifi-state thread. The callbacks share wifiState, flpTimestamp and lastGpsLocation, and the
 * static driver state and order id.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.telvevan.common.tracesdk.TraceSdkHelper;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.check.LocationStabilityCheckManager;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import flp.FLPProvider;
import flp.LogCallback;
import flp.ProviderListener;
import e1.WifiLocationSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * FLP位置API管理
 *
 */
public class FLPManager implements BizStateListener {
    /**
     * Stays -1 until the first business-state change. After that it holds the toStateCode result,
     * which can be Integer.MIN_VALUE for states with no mapping.
     */
    public static int mDriverState = -1;

    /**
     * Wall-clock time of the latest network request; it becomes the timestamp of every NetLocation
     * built from that response.
     */
    public long lastRequestTime;
    public Context context;
    /**
     * A copy-on-write set, so the notify loops on the FLP thread can iterate while addListener and
     * removeListener change it under the monitor on other threads.
     */
    public CopyOnWriteArraySet<FLPListener> listeners;
    /**
     * Supplied by the provider through onWifiStateReady; network results and errors are delivered
     * only while it is non-null.
     */
    public WifiLocationSource.WifiState wifiState;
    /**
     * Timestamp of the provider's latest network-location request, passed back to the provider
     * along with the resulting net locations.
     */
    public long flpTimestamp;
    /**
     * Previous GPS fix, used to measure the gap between fixes; it is updated even while no
     * provider is running.
     */
    public OSLocationWrapper lastGpsLocation = null;
    public static String mOrderId = "";

    public FLPProvider flpProvider;
    public GpsManager gpsManager;
    public BluetoothTransferManager bluetoothTransferManager;

    public static final int TUNNEL_UNKNOWN = -1;
    public static final int TUNNEL_EXIT = 0;
    public static final int TUNNEL_READY = 1;
    public static final int TUNNEL_IN = 2;

    /**
     * For each fix, the provider gets the GPS status first, then the location, then the signal
     * info.
     */
    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onGpsLocationChanged(final OSLocationWrapper osLocation) {
            if (null != flpProvider) {
                if (null != gpsManager) {
                    flpProvider.updateGpsStatus(gpsManager.getGpsStatus(), gpsManager.getGpsStatusTime());
                }
                flpProvider.onGpsLocation(osLocation.getLocation());
                flpProvider.updateGpsSignalInfo(gpsManager.getGpsSignalInfo());
                // refresh the permission state when the gap between two GPS fixes exceeds the configured seconds
                if (null != lastGpsLocation
                    && ApolloProxy.getPermissionRefreshGapSeconds() > 0
                    && osLocation.getTimestamp() - lastGpsLocation.getTimestamp() > ApolloProxy
                    .getPermissionRefreshGapSeconds() * 1000L) {
                    // With a 30-second setting, fixes stamped 10000 and 41000 ms differ by 31000 >
                    // 30000, so the permission state is re-read; a setting of 0 or less turns this
                    // off.
                    flpProvider.updatePermissionState(
                        PermissionSwitchUtils.getInstance().getPermissionState(context));
                }
            }
            // Stored after the comparison, so the next fix measures its gap from this one.
            lastGpsLocation = osLocation;
        }
    };

    /**
     * NMEA sentences go to the provider with time first; the extended-info callback does nothing.
     */
    public GpsManager.GpsExtendInfoListener gpsExtendInfoListener = new GpsManager.GpsExtendInfoListener() {
        @Override
        public void onNmeaReceived(String nmea, long time) {
            if (null != flpProvider) {
                flpProvider.onNmeaReceived(time, nmea);
            }
        }

        @Override
        public void onGpsExtendInfo() {

        }
    };

    public BluetoothTransferManager.BluetoothLocationListener bluetoothLocationListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override
        public void onLocation(BluetoothLocation osLocation) {
            // The Bluetooth fix becomes a plain Location whose extras carry its elapsed realtime
            // and source byte, so the provider can read them.
            if (null != flpProvider && null != bluetoothLocationListener) {
                Location location = osLocation.toLocation();
                Bundle bundle = new Bundle();
                bundle.putLong("didi_bt_loc_elapsed_realtime", osLocation.getElapsedRealtime());
                bundle.putByte("didi_bt_loc_source", osLocation.getSource());
                location.setExtras(bundle);
                flpProvider.onBluetoothLocation(location);
            }
        }
    };

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        public static final FLPManager INSTANCE = new FLPManager();

        private InstanceHolder() {
        }
    }

    private FLPManager() {
        listeners = new CopyOnWriteArraySet<FLPListener>();
    }

    public static FLPManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must be called before the first addListener; with a null context startFlp does nothing, yet
     * the listener is still added, so later adds won't retry the start.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * When the provider is not running, the value is logged and dropped.
     */
    public void setNaviStopInfo(int stopInfo) {
        if (flpProvider != null) {
            flpProvider.setNaviStopInfo(stopInfo);
        } else {
            LogHelper.forceLog("FLPManager::setNaviStopInfo mFLPProvider is null");
        }
    }

    /**
     * Runs only when a context is set. The net-location thread starts before the provider is
     * created. The provider receives its log, location and wifi callbacks and trace info before
     * start(). GPS, Bluetooth, business-state and stability checks are attached after that.
     */
    public final void startFlp() {
        if (context != null) {
            ThreadDispatcher.getNetLocationThread().start();

            flpProvider = FLPProvider.getInstance(context.getApplicationContext());
            flpProvider.setLogCallback(new LogCallback() {
                @Override
                public void log(String log) {
                    LogHelper.log(log);
                }

                @Override
                public void forceLog(String log) {
                    LogHelper.forceLog(log);
                }

                @Override
                public void uploadLog(String log) {
                    UgcLogUploadManager.getInstance().addLog(log);
                }
            });

            flpProvider.setProviderListener(new ProviderListener() {

                // Time correction and clearing low confidence run on the provider's callback
                // thread; only listener delivery moves to the FLP thread.
                @Override
                public void onLocationChanged(final Location location) {
                    LocNTPHelper.adjustLocationTime(location);
                    DIDILocationLowConfidenceHelper.getInstance().setLowConfidence(false);

                    ThreadDispatcher.getFlpThread().post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchLocation(FLPManager.this, location);
                        }
                    });
                }

                @Override
                public void onDLocation(final DLocation location) {
                    LocNTPHelper.adjustDLocationTime(location);
                    // Inertial-sourced results leave the low-confidence flag unchanged; only other
                    // sources clear it.
                    if (!Objects.equals(location.getSource(), "flp-inertial")) {
                        DIDILocationLowConfidenceHelper.getInstance().setLowConfidence(false);
                    }
                    ThreadDispatcher.getFlpThread().post(new Runnable() {
                        @Override
                        public void run() {
                            forwardDLocation(FLPManager.this, location);
                        }
                    });

                }

                @Override
                public void onFlpLocation(final FLPLocation location) {
                    LocNTPHelper.adjustFlpLocationTime(location);
                    // Same rule as onDLocation: an "inertial" provider does not clear low
                    // confidence.
                    if (!Objects.equals(location.getProvider(), "inertial")) {
                        DIDILocationLowConfidenceHelper.getInstance().setLowConfidence(false);
                    }
                    ThreadDispatcher.getFlpThread().post(new Runnable() {
                        @Override
                        public void run() {
                            forwardFlpLocation(FLPManager.this, location);
                        }
                    });
                }

                // Status changes are ignored here, so listeners' onStatusChanged is never called
                // by this class.
                @Override
                public void onStatusChanged(final int status) {
                }
            });

            flpProvider.setWifiListener(new WifiLocationSource.WifiListener() {
                @Override
                public void onWifiStateReady(final WifiLocationSource.WifiState state) {
                    setWifiState(FLPManager.this, state);
                }

                // Both the timestamp store and the blocking network request run on the
                // net-location thread, keeping them off the provider's thread.
                @Override
                public void onNetLocationRequest(final long timestamp, final Location location) {
                    ThreadDispatcher.getNetLocationThread().post(new Runnable() {
                        @Override
                        public void run() {
                            setFlpTimestamp(FLPManager.this, timestamp);
                            handleWifiLocation(FLPManager.this, location);
                        }
                    });
                }
            });
            flpProvider.setTraceInfo(TraceSdkHelper.getTraceInfo(context));
            flpProvider.start();

            gpsManager = GpsManager.getInstance();
            gpsManager.init(context);
            gpsManager.addGpsListener(gpsListener);
            gpsManager.addGpsExtendInfoListener(gpsExtendInfoListener);


            bluetoothTransferManager = BluetoothTransferManager.getInstance();
            bluetoothTransferManager.addLocationListener(bluetoothLocationListener);

            BizManager.getInstance().registerListener(this);

            LocationStabilityCheckManager.INSTANCE.start();
        }
    }

    /**
     * Reverses startFlp. Nulling the references turns the null-guarded callbacks into no-ops.
     * wifiState, flpTimestamp and lastGpsLocation are kept across a stop.
     */
    private void stopFlp() {
        LogHelper.log("FLPManager stop mFLPProvider=" + flpProvider + " mGpsManager=" + gpsManager);

        ThreadDispatcher.getNetLocationThread().stop();

        if (gpsManager != null) {
            gpsManager.removeGpsListener(gpsListener);
            gpsManager.removeGpsExtendInfoListener(gpsExtendInfoListener);
            gpsManager = null;
        }
        if (flpProvider != null) {
            flpProvider.stop();
            flpProvider = null;
        }
        if (bluetoothTransferManager != null) {
            bluetoothTransferManager.removeLocationListener(bluetoothLocationListener);
            bluetoothTransferManager = null;
        }
        BizManager.getInstance().unregisterListener(this);
        LocationStabilityCheckManager.INSTANCE.stop();
    }

    /** The scene the fusion engine works in (1 when navigation ends in the all-scene mode). */
    public void setSceneState(int state) {
        if (flpProvider != null) {
            flpProvider.setSceneState(state);
        }
    }

    /**
     * Returns -1 while the provider is not started.
     */
    public int getProviderStatus() {
        if (flpProvider != null) {
            return flpProvider.getStatus();
        }
        return -1;
    }

    /**
     * Copies the GCJ coordinates, accuracy and confidence; the timestamp comes from the caller,
     * not the response.
     */
    public final NetLocation toNetLocation(location_info_t location_info_t, long stamp) {
        NetLocation netLocation = new NetLocation();
        netLocation.setTimeStamp(stamp);
        netLocation.setAccuracy(location_info_t.accuracy);
        netLocation.setConfidence(location_info_t.confidence);
        netLocation.setLat(location_info_t.lat_gcj);
        netLocation.setLon(location_info_t.lon_gcj);
        return netLocation;
    }

    /**
     * Builds a request from current scan data. Only wifi or mixed requests reach the network;
     * other kinds post onError(0). A null location, or a null response or location list, returns
     * with no callback at all.
     */
    public final void requestNetLocation(Location location) {

        if (location == null) {
            return;
        }

        DIDINLPRequester requester = new DIDINLPRequester(context);

        lastRequestTime = System.currentTimeMillis();
        LocationServiceRequest request = requester.buildRequest();

        if ((request.valid_flag == ValidFlagEnum.wifi.ordinal()) || (request.valid_flag == ValidFlagEnum.mixed.ordinal())) {
            final List<NetLocation> netLocations = new ArrayList<>();

            ErrInfo err = new ErrInfo();
            // Attaches the location the provider supplied with its request.
            requester.setGpsLocation(location, 1);
            LocationServiceResponse nlpResponse = requester.requestLocation(err);

            if (nlpResponse == null || nlpResponse.locations == null) {
                return;
            }

            for (location_info_t location_info_t : nlpResponse.locations) {

                NetLocation netLocation = toNetLocation(location_info_t, lastRequestTime);
                netLocations.add(netLocation);
            }

            ThreadDispatcher.getWifiStateThread().post(new Runnable() {
                @Override
                public void run() {
                    if (null != wifiState) {
                        // flpTimestamp is read when this task runs, not when the response arrived.
                        wifiState.onNetLocations(getFlpTimestamp(FLPManager.this), netLocations);
                    }
                }
            });

        } else {
            ThreadDispatcher.getWifiStateThread().post(new Runnable() {
                @Override
                public void run() {
                    if (null != wifiState) {
                        wifiState.onError(0);
                    }
                }
            });
        }
    }

    /**
     * Maps the seven known states to 0 through 6. Any other state yields Integer.MIN_VALUE, which
     * is recorded but never sent to the provider.
     */
    public final int toStateCode(BizState state) {
        switch (state) {
            case USER_DRIVER_START_OFF:
                return 0;
            case USER_DRIVER_END_OFF:
                return 1;
            case ORDER_PICKUP:
                return 2;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
            default:
                return Integer.MIN_VALUE;
        }
    }

    /**
     * Synchronised with removeListener. Example: add A starts the pipeline; add B only joins;
     * removing A keeps it running; removing B stops it. Adding the same listener twice is a no-op.
     */
    public synchronized void addListener(FLPListener listener) {
        if (listeners.isEmpty()) {
            startFlp();
            LogHelper.forceLog("requestListenFLP start");
        }
        listeners.add(listener);
    }

    public synchronized void removeListener(FLPListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopFlp();
            LogHelper.forceLog("removeListenFLP stop");
        }
    }

    /**
     * Forwards only the wifi part of the location, and only while the provider runs.
     */
    public void updateLocation(DIDILocation location) {
        if (flpProvider != null) {
            DidiWifiLocation wifiLocation = location.getWifiLocation();
            flpProvider.updateWifiLocation(wifiLocation);
        }
    }

    public static String getDriverStateString() {
        return String.valueOf(mDriverState);
    }


    /**
     * The static state and order id change at once on the caller's thread. The provider update is
     * posted to the FLP thread and checks the provider there, so a stop in between skips it. The
     * stability check and storage receive the code even when it is Integer.MIN_VALUE.
     */
    @Override
    public void onBizStateChanged(BizState state, String carNO, String orderId) {
        final int stateCode = toStateCode(state);
        mDriverState = stateCode;
        mOrderId = orderId;
        DIDISceneHelper.setDriverState(stateCode);
        ThreadDispatcher.getFlpThread().post(new Runnable() {
            @Override
            public void run() {
                if (flpProvider != null && stateCode != Integer.MIN_VALUE) {
                    flpProvider.updateBizState(stateCode, carNO, orderId);
                }
            }
        });

        LocationStabilityCheckManager.INSTANCE.onDriverStateChanged(stateCode);

        LocationStorage.getInstance().saveOrderState(orderId, stateCode);
    }

    /**
     * The copy-on-write iterator walks a snapshot: a listener added during the loop is not called
     * this round, and a removed one may still get this location.
     */
    public final void notifyLocation(Location l) {
        Iterator<FLPListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onLocationChanged(l);
        }
    }

    public final void notifyDLocation(DLocation location) {
        Iterator<FLPListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onDLocation(location);
        }
    }

    public final void notifyFlpLocation(FLPLocation location) {
        Iterator<FLPListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFlpLocation(location);
        }
    }

    /**
     * Static accessors used by the anonymous callbacks to reach the singleton's fields.
     */
    public static Context getContext(FLPManager FLPManager) {
        return FLPManager.context;
    }

    public static String getOrderId() {
        return mOrderId;
    }

    public static OSLocationWrapper getLastGpsLocation(FLPManager FLPManager) {
        return FLPManager.lastGpsLocation;
    }

    public static FLPProvider getFlpProvider(FLPManager FLPManager) {
        return FLPManager.flpProvider;
    }

    public static WifiLocationSource.WifiState getWifiState(FLPManager FLPManager) {
        return FLPManager.wifiState;
    }

    public static long getFlpTimestamp(FLPManager FLPManager) {
        return FLPManager.flpTimestamp;
    }

    public static void dispatchLocation(FLPManager FLPManager, final Location location) {
        FLPManager.notifyLocation(location);
    }

    public static void forwardDLocation(FLPManager FLPManager, final DLocation location) {
        FLPManager.notifyDLocation(location);
    }

    public static void forwardFlpLocation(FLPManager FLPManager, final FLPLocation location) {
        FLPManager.notifyFlpLocation(location);
    }

    public static OSLocationWrapper setLastGpsLocation(FLPManager FLPManager, OSLocationWrapper lastGpsLocation) {
        return FLPManager.lastGpsLocation = lastGpsLocation;
    }

    public static void handleWifiLocation(FLPManager FLPManager, Location location) {
        FLPManager.requestNetLocation(location);
    }

    public static GpsManager getGpsManager(FLPManager FLPManager) {
        return FLPManager.gpsManager;
    }

    public static long setFlpTimestamp(FLPManager FLPManager, long ts) {
        return FLPManager.flpTimestamp = ts;
    }

    public static WifiLocationSource.WifiState setWifiState(FLPManager FLPManager, WifiLocationSource.WifiState state) {
        return FLPManager.wifiState = state;
    }

    /**
     * Location callbacks are invoked on the FLP thread.
     */
    public interface FLPListener {

        void onLocationChanged(Location l);

        void onStatusChanged(int status);

        void onDLocation(DLocation l);

        void onFlpLocation(FLPLocation l);
    }
}
