/*
 * Keeps one shared GNSS session that takes Android GNSS measurement and NMEA callbacks and passes
 * them, with location, status, order and raw navigation data, to VdrTraceManager. Feature flags
 * read in init decide which callbacks start and stop register. Before start, callers must run
 * init(context), setTimeout with a nonzero value, and usually setHandler. Each measurement event
 * is also parsed and sent to every GnssListener. Each location update re-arms a 10-second timer
 * whose runnable re-registers the measurement callback and sets locationReceived, which the next
 * measurement event passes on to the trace.
 */
package gnss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.peltelin.driver.util.SystemServiceUtils;

import java.util.concurrent.CopyOnWriteArraySet;

import vdr.trace.VdrTraceManager;

public class GnssMonitor {
    /**
     * Static, so one driver state and order id is shared across the process; -1 and an empty id
     * until setDriverState runs.
     */
    public static int mDriverState = -1;
    public static String mOrderId = "";
    public GnssSession session;
    public LocationManager locationManager;
    public GnssMeasurementsEvent.Callback gnssCallback;
    public Context context;
    /**
     * Volatile because callbacks and the timer read it; it makes start and stop idempotent and
     * gates onLocationChanged and the status handlers.
     */
    public volatile boolean started = false;
    public long timeoutMillis = 0;
    /**
     * Passed to LocationManager for the NMEA and measurement callbacks, and used to post
     * timeoutRunnable; when it is null, timeout scheduling is skipped.
     */
    public volatile Handler handler = null;
    public boolean nmeaEnabled = false; // nmea采集开关
    public boolean measurementsEnabled = false; // measurements采集开关
    public boolean statusEnabled = false; // status采集开关
    public boolean timeoutEnabled = false; // lostGps采集开关
    /**
     * A copy-on-write set, so the measurement callback can iterate while listeners are added or
     * removed; adding the same listener twice keeps one entry.
     */
    public CopyOnWriteArraySet<GnssListener> listeners = new CopyOnWriteArraySet<>();
    public volatile boolean locationReceived = false;
    public final static long LISTEN_INTERVAL_MS = 10 * 1000L;
    /**
     * The holder class is loaded on first getInstance call, so the singleton is created lazily and
     * once.
     */
    public static class InstanceHolder {
        public static final GnssMonitor INSTANCE = new GnssMonitor();
    }
    public static GnssMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 增加解析结果监听器
    public void addListener(GnssListener listener) {
        // Registers the measurement callback on every add, even before start and when
        // measurementsEnabled is false; the null check in registerGnssCallback prevents a second
        // registration.
        listeners.add(listener);
        registerGnssCallback();
    }

    // 删除解析结果监听器
    public void removeListener(GnssListener listener) {
        listeners.remove(listener);
        // Only removing the last listener unregisters the measurement callback.
        if (listeners.isEmpty()) {
            unregisterGnssCallback();
        }
    }

    public void setDriverState(int driverState, String orderId) {
        mDriverState = driverState;
        mOrderId = orderId;
        VdrTraceManager.getInstance().saveOrderId(orderId);
        VdrTraceManager.getInstance().setDriverState(driverState);
    }

    public void init(Context context) {
        this.context = context;
        VdrTraceManager.getInstance().init(context);
        try {
            // If one of these reads throws, the flags already assigned keep their new values and
            // the rest keep their previous values, false by default.
            nmeaEnabled = SensorExperimentConfig.isNmeaEnabled();
            measurementsEnabled = SensorExperimentConfig.isGnssEnabled();
            statusEnabled = SensorExperimentConfig.isGnssStatusEnabled();
            timeoutEnabled = SensorExperimentConfig.isLostGpsEnabled();
        } catch (Exception e) {
            Logger2.getInstance().log(Log.getStackTraceString(e));
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    // 定位超时后重新注册 GNSS 回调
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing after stop; otherwise re-registration is a no-op when the callback is
            // still registered.
            if (started) {
                registerGnssCallback();
                locationReceived = true;
            }
        }
    };

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void start() {
        // A zero timeout, the default before setTimeout, makes start return without registering
        // anything.
        if (timeoutMillis == 0) {
            return;
        }
        if (started) {
            return;
        }
        try {
            // The timeout is multiplied by 1000, so setTimeout(30) gives the trace a maximum
            // duration of 30000.
            VdrTraceManager.getInstance().setMaxDuration(timeoutMillis * 1000);
            locationManager = (LocationManager) SystemServiceUtils.getSystemService(context,
                    Context.LOCATION_SERVICE);
            VdrTraceManager.getInstance().initListeners();
            if (measurementsEnabled) {
                registerGnssCallback();
            }
            if (nmeaEnabled) {
                registerNmeaListener();
            }
            // Set only after every registration succeeds; any Throwable leaves the monitor
            // stopped, so start can be retried.
            started = true;
        } catch (Throwable e) {
            started = false;
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        try {
            // Measurement unregistration and limiter release run only under the same flag that
            // start used to register.
            if (measurementsEnabled) {
                unregisterGnssCallback();
                releaseResources();
            }
            if (nmeaEnabled) {
                unregisterNmeaListener();
            }
            if (timeoutEnabled) {
                if (handler != null) handler.removeCallbacks(timeoutRunnable);
            }
            VdrTraceManager.getInstance().stopTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Cleared even when teardown throws, so a later start can run again.
        started = false;
    }

    public final void registerNmeaListener() {
        try {
            OnNmeaMessageListener onNmeaMessageListener = new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String s, long l) {
                    forwardNmeaWithTime(s, l);
                }
            };
            // Kept as Object and cast back on removal; unregisterNmeaListener needs this reference
            // to remove the same instance.
            nmeaListener = onNmeaMessageListener;
            locationManager.addNmeaListener(onNmeaMessageListener, handler);
        } catch (Exception e) {
            // 忽略
        }
    }

    public final void unregisterNmeaListener() {
        try {
            if (locationManager != null && nmeaListener != null) {
                locationManager.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
            }
        } catch (Exception e) {
            // 忽略
        }
    }

    public Object nmeaListener;

    @SuppressLint("MissingPermission")
    public final void registerGnssCallback() {
        // Guard against double registration, since addListener calls this every time. The callback
        // is assigned before the permission check and cleared again when permission is missing, so
        // a later call made with permission registers it.
        if (gnssCallback != null) return;
        // The callback is assigned before the permission check and reset to null in the else
        // branch. A call made without permission therefore leaves the field empty and a later call
        // can register.
        gnssCallback = new GnssMeasurementsEvent.Callback() {
            @Override
            public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                // Forwards the raw event first, tagged with locationReceived, then parses it for
                // the listeners.
                forwardMeasurements(event, locationReceived);
                final String parseRes = GnssParser.parse(event);
                // Only parse results containing ';' reach listeners; others are just logged in
                // debug builds.
                if (parseRes.contains(";")) {
                    for (GnssListener cur : listeners) {
                        cur.onParsed(parseRes);
                    }
                }
                if (AppConfig.DEBUG) {
                    Logger2.getInstance().log("parseRes:" + parseRes);
                }
            }
        };
        if (GnssPermissionChecker.hasPermission(context)) {
            if (AppConfig.DEBUG) {
                Logger2.getInstance().log("启动 GNSS 监听");
            }

            // Fetched here as well because addListener can reach this method before start has set
            // locationManager.
            if (locationManager == null) {
                locationManager = (LocationManager) SystemServiceUtils.getSystemService(context,
                        Context.LOCATION_SERVICE);
            }
            locationManager.registerGnssMeasurementsCallback(gnssCallback, handler);
        } else {
            gnssCallback = null;
        }
    }

    public final void unregisterGnssCallback() {
        if (AppConfig.DEBUG) {
            Logger2.getInstance().log("退出 GNSS 监听");
        }
        // Clearing the field lets a later registerGnssCallback register a fresh callback.
        if (locationManager != null && gnssCallback != null) {
            locationManager.unregisterGnssMeasurementsCallback(gnssCallback);
            gnssCallback = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void forwardMeasurements(GnssMeasurementsEvent event, boolean hasLocationChanged) {
        VdrTraceManager.getInstance().onGnssMeasurements(event, hasLocationChanged);
    }

    public final void forwardNmeaWithTime(String nmea, long timestamp) {
        VdrTraceManager.getInstance().setNmeaInfo(nmea, timestamp);
    }

    public final void releaseResources() {
        VdrTraceManager.getInstance().releaseLimiter();
    }

    public void recordText(String text) {
        VdrTraceManager.getInstance().appendText(text);
    }

    // 位置更新喂给外部
    public void onLocationChanged(Location location) {
        if (!started) {
            return;
        }
        VdrTraceManager.getInstance().onLocationChanged(location);
        // Each fix resets the flag. If no fix comes within LISTEN_INTERVAL_MS, the timer sets it
        // to true again, so the next measurement event is forwarded with true.
        locationReceived = false;
        if (timeoutEnabled) {
            // Removing the pending runnable before posting keeps one timer armed. A fix at 0 s and
            // another at 4 s make the runnable fire at 14 s, not 10 s.
            if (handler != null) handler.removeCallbacks(timeoutRunnable);
            if (handler != null)
                handler.postDelayed(timeoutRunnable, LISTEN_INTERVAL_MS);
        }
    }

    public void onOrderStatus(int status) {
        VdrTraceManager.getInstance().setOrderStatus(status);
    }

    public void onFixStatus(int status) {
        VdrTraceManager.getInstance().setFixStatus(status);
    }

    /**
     * Forwarded unconditionally, unlike the status handlers, which need started.
     */
    public void onRawData(byte[] content, long[] tunnelInfo, long timestamp) {
        VdrTraceManager.getInstance().updateNavData(content, tunnelInfo, timestamp);
    }

    public void setLocationParams(float speed, float course, float accuracy, int fixType, long maxDuration) {
        VdrTraceManager.getInstance().setParams(speed, course, accuracy, fixType, maxDuration);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void handleGnssStatus(GnssStatus status) {
        if (status == null) return;
        // Status events are dropped unless the status flag from init is on and the monitor is
        // started.
        if (statusEnabled && started) {
            VdrTraceManager.getInstance().onGnssStatusChanged(status);
        }
    }

    public void handleGpsStatus(GpsStatus status) {
        if (status == null) return;
        if (statusEnabled && started) {
            VdrTraceManager.getInstance().onGpsStatusChanged(status);
        }
    }

    public void reportOrderState() {
        VdrTraceManager.getInstance().reportState();
    }
}
