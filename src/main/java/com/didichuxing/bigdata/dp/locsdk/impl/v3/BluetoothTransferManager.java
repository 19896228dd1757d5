/*
 * Links the location SDK to a data transfer engine. Outgoing fixes are filtered, flattened into a
 * string map and sent with code 1, at most once per throttle interval. Incoming code-1 maps are
 * parsed back into BluetoothLocation objects and handed to registered listeners. Business state
 * changes are mapped to integer codes and forwarded. A remote flag read once picks the singleton:
 * when it is off, a subclass whose initialize, destroy, send and listener methods do nothing is
 * used. initialize must run first, since it creates the engine and registers this object; destroy
 * nulls the engine, so later sends return early.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;

import datatransfer.DataReceivedListener;
import datatransfer.DriverRecorderService;
import datatransfer.TransferLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothTransferManager implements DataReceivedListener, BizStateListener {

    /**
     * Both flags are static finals, so they are read once at class load and later remote config
     * changes are not seen.
     */
    public final static boolean START_BLUETOOTH_TRANSFER = ApolloProxy.getInstance().isBluetoothTransferEnabled();
    public final static boolean START_BLUETOOTH_TRANSFER_AT_USER_OFF = ApolloProxy.getInstance().isBluetoothTransferAtUserOffEnabled();
    /**
     * onBizStateChanged checks this for null, so a missing service implementation only skips the
     * user-off gating.
     */
    public final static DriverRecorderService DRIVER_RECORDER_SERVICE =  spi.ServiceLoader
                                .load(DriverRecorderService.class).get();

    public static boolean isStartBluetoothTransfer(){
        return START_BLUETOOTH_TRANSFER;
    }

    public static boolean isStartBluetoothTransferAtUserOff() {
        return START_BLUETOOTH_TRANSFER_AT_USER_OFF;
    }

    /**
     * The sending and receiving sides build and parse the same map with these keys, so renaming
     * one breaks the other end.
     */
    public final static String LNG_KEY = "lng";
    public final static String LAT_KEY = "lat";
    public final static String SOURCE_KEY = "source";
    public final static String ACCURACY_KEY = "accuracy";
    public final static String BEARING_KEY = "bearing";
    public final static String SPEED_KEY = "speed";
    public final static String TIMESTAMP_LOC_KEY = "timestamp_loc";
    public final static String TIMESTAMP_MOBILE_KEY = "timestamp_mobile";
    public final static String ALTITUDE_KEY = "altitude";

    /**
     * This is the minimum gap in milliseconds between sends, measured on the elapsedRealtime
     * clock.
     */
    public final static long THROTTLE_INTERVAL_MS = 830;

    public datatransfer.DataTransferEngine dataTransferEngine;
    /**
     * It starts at 0, so the first fix passes the throttle once the device has been up longer than
     * the interval. It is only written after sendData is called.
     */
    public long lastSendTime = 0;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that single construction thread-safe.
     */
    public static class InstanceHolder {
        public static final BluetoothTransferManager INSTANCE;
        static {
            INSTANCE = isStartBluetoothTransfer() ? new BluetoothTransferManager() : new EmptyBluetoothTransferManagerWrapper();
        }

        private InstanceHolder() {
        }
    }

    public static BluetoothTransferManager getInstance() {
        LogHelper.writeLog("[Bluetooth] apollo : START_BLUETOOTH_TRANSFER = " + START_BLUETOOTH_TRANSFER, true);
        return InstanceHolder.INSTANCE;
    }

    public static class EmptyBluetoothTransferManagerWrapper extends BluetoothTransferManager {
        private EmptyBluetoothTransferManagerWrapper() {
        }

        @Override
        public void sendLocationThrottled(DIDILocation location) {
            // Empty
        }

        @Override
        public void initialize(Context context) {
            // Empty
        }

        @Override
        public void destroy() {
            // Empty
        }

        @Override
        public synchronized void addLocationListener(BluetoothLocationListener listener) {
            // Empty
        }

        @Override
        public synchronized void removeLocationListener(BluetoothLocationListener listener) {
            // Empty
        }
    }

    public interface BluetoothLocationListener {
        void onLocation(BluetoothLocation location);
    }

    /**
     * Copy-on-write lets the delivery loop iterate a snapshot while listeners are added or removed
     * on other threads.
     */
    public CopyOnWriteArrayList<BluetoothLocationListener> listeners =
            new CopyOnWriteArrayList<BluetoothLocationListener>();

    /**
     * synchronized makes the contains-then-add step atomic, so a listener is never registered
     * twice.
     */
    public synchronized void addLocationListener(BluetoothLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeLocationListener(BluetoothLocationListener listener) {
        listeners.remove(listener);
    }

    public BluetoothTransferManager() {
        // Empty
    }

    /**
     * Example: after a send at 10000 ms, a fix at 10500 gives a gap of 500, which is not above
     * 830, so it is dropped rather than queued. A fix at 10900 gives 900 and is sent.
     */
    public void sendLocationThrottled(final DIDILocation location) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.elapsedRealtime();
                // 距上次发送超过间隔才发送
                if (now - lastSendTime > THROTTLE_INTERVAL_MS) {
                   sendLocation(location);
                }
            }
        });
    }

    /**
     * Each guard returns silently, so a dropped fix leaves lastSendTime unchanged and the next fix
     * is tried at once.
     */
    public final void sendLocation(DIDILocation location) {
        if (dataTransferEngine == null) {
            return;
        }

        if (location == null) {
            return;
        }

        if (!Utils.isLocationValid(location)) {
            return;
        }

        if (location.getCoordinateType() != 1) {
            return;
        }

        byte coordType = BluetoothLocation.getSourceType(location);
        if (coordType == -1) {
            return;
        }

        Map<String, String> data = new HashMap<String, String>();
        // Longitude, latitude and altitude are narrowed to float before being stringified,
        // matching the Float.valueOf parsing on the receiving side.
        data.put(LNG_KEY, String.valueOf(Utils.doubleToFloat(location.getLongitude())));
        data.put(LAT_KEY, String.valueOf(Utils.doubleToFloat(location.getLatitude())));
        data.put(SOURCE_KEY, String.valueOf(coordType));
        data.put(ACCURACY_KEY, String.valueOf(location.getAccuracy()));
        data.put(BEARING_KEY, String.valueOf(location.getBearing()));
        data.put(SPEED_KEY, String.valueOf(location.getSpeed()));
        data.put(ALTITUDE_KEY, String.valueOf(Utils.doubleToFloat(location.getAltitude())));
        data.put(TIMESTAMP_LOC_KEY, String.valueOf(location.getLocationTimestamp()));
        data.put(TIMESTAMP_MOBILE_KEY, String.valueOf(location.getMobileTimestamp()));

        dataTransferEngine.sendData(1, data);
        lastSendTime = SystemClock.elapsedRealtime();
    }

    /**
     * Only code 1 carries a location, and other codes are logged and ignored.
     */
    @Override
    public void onReceivedDataChanged(int code, Map<String, String> params) {
        LogHelper.log("[Bluetooth] onReceivedDataChanged:" + code + " " + params.toString());

        if (code != 1) {
            return;
        }

        // A missing key or unparsable value makes valueOf throw, and the catch below logs and
        // drops the whole message.
        try {
            final BluetoothLocation location = new BluetoothLocation();
            location.setLongitude(Float.valueOf(params.get(LNG_KEY)));
            location.setLatitude(Float.valueOf(params.get(LAT_KEY)));
            location.setAccuracy(Float.valueOf(params.get(ACCURACY_KEY)));
            location.setBearing(Float.valueOf(params.get(BEARING_KEY)));
            location.setSpeed(Float.valueOf(params.get(SPEED_KEY)));
            location.setAltitude(Float.valueOf(params.get(ALTITUDE_KEY)));
            location.setLocationTimestamp(Long.valueOf(params.get(TIMESTAMP_LOC_KEY)));
            location.setMobileTimestamp(Long.valueOf(params.get(TIMESTAMP_MOBILE_KEY)));
            location.setSource(Byte.valueOf(params.get(SOURCE_KEY)));
            // Both receive-time stamps come from this device's clocks, not from the message.
            location.setElapsedRealtime(SystemClock.elapsedRealtime());
            location.setSystemTime(System.currentTimeMillis());

            // Non-positive coordinates, a bearing outside 0 to 360, or a failed isValid reject the
            // fix before any listener sees it.
            if (location.getLatitude() <= 0 ||
                    location.getLongitude() <= 0 ||
                    !location.isValid() ||
                    location.getBearing() < 0 ||
                    location.getBearing() > 360) {
                LogHelper.writeLog("[Bluetooth] onReceivedDataChanged: location error", true);
                return;
            }

            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    for (BluetoothLocationListener listener : listeners) {
                        listener.onLocation(location);
                    }
                }
            });
        } catch (Exception e) {
            LogHelper.writeLog("[Bluetooth] onReceivedDataChanged exception:" + e.getMessage(), true);
        }
    }

    @Override
    public void onBizStateChanged(final BizState oldState, final String oid, final String otime) {
        // The code is computed on the calling thread, while the engine and gating checks run later
        // on the dispatcher.
        final int code = toStateCode(oldState);
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (dataTransferEngine == null) {
                    return;
                }
                // Integer.MIN_VALUE is the sentinel from toStateCode for states with no mapping.
                if (code == Integer.MIN_VALUE){
                    return;
                }
                // When the service or context is null the gating is skipped and the state is sent.
                // The state is only withheld when the service reports false and the user-off flag
                // is off.
                if (DRIVER_RECORDER_SERVICE != null && context != null){
                    if (DRIVER_RECORDER_SERVICE.useDriverRecorderService(context)) {
                        LogHelper.log("useDriverRecorderService: true");
                    }else {
                        LogHelper.log("useDriverRecorderService: false");
                        if (!isStartBluetoothTransferAtUserOff()){
                            LogHelper.log("START_BLUETOOTH_TRANSFER_AT_USER_OFF:" + isStartBluetoothTransferAtUserOff());
                            return;
                        }
                    }
                }
                dataTransferEngine.sendBizState(code);
            }
        });
    }

    /**
     * Example: ORDER_ONTRIP maps to 4, and any state not listed here falls through to
     * Integer.MIN_VALUE.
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
        }
        return Integer.MIN_VALUE;
    }

    public Context context;

    /**
     * The engine is started before the business listener is registered, so state changes only
     * arrive once the engine is running.
     */
    public void initialize(Context context) {
        this.context = context;
        dataTransferEngine = datatransfer.DataTransferEngine.getInstance();
        dataTransferEngine.addDataReceivedListener(this);
        dataTransferEngine.setLogger(new TransferLogger() {
            @Override
            public void debug(String msg) {
                LogHelper.log(msg);
            }

            @Override
            public void log(String msg) {
                LogHelper.logDetail(msg);
            }
        });

        dataTransferEngine.start();
        BizManager.getInstance().registerListener(this);
    }

    /**
     * This must follow initialize, or dataTransferEngine is null here. Unregistering first stops
     * new state callbacks, and runnables already posted see the null engine and return.
     */
    public void destroy() {
        BizManager.getInstance().unregisterListener(this);
        dataTransferEngine.removeDataReceivedListener(this);
        dataTransferEngine.stop();
        dataTransferEngine = null;
        context = null;
    }
}
