/*
 * Records a positioning trace by turning each kind of input into a protobuf message and passing
 * its bytes to VdrDataSender. The inputs are GNSS raw measurements, satellite status, NMEA
 * sentences, device and Wi-Fi fixes, navigation route data, slope and tunnel flags, and
 * motion-sensor samples. init must run before startTrace, which starts a dedicated HandlerThread
 * and shares its handler with VdrDataSender and TraceScheduler. Most update methods check tracing
 * and the handler, ask TraceTimeLimiter whether budget remains (stopping the trace if not), then
 * post the encoding work to that thread. Most of the shared state is therefore changed on that one
 * thread, in posting order. The latest satellite counts and NMEA sentences are merged into each
 * GPS record at write time, and SharedPreferences helpers keep ids, counters and timestamps.
 */
package vdr.trace;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssClockInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementsInfo;
import com.didi.vdr.TraceInfoProtoBuf.NavDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.NmeaInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.GPSData;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.calsatia.DeviceInfo;
import gnss.GnssConfig;
import gnss.Logger2;
import gnss.SensorExperimentConfig;

import okio.ByteString;

/**
 * One process-wide instance comes from getInstance. Its fields are public, so other classes can
 * read or change trace state directly as well as through the methods.
 */
public class VdrTraceManager {
    public static final String THREAD_NAME = "collect_vdr_sensor";
    /**
     * Sensor kind codes 0 to 5. appendSensorData stores whatever int it receives as the sample
     * type without checking it against these.
     */
    public static final int ACC = 0;
    public static final int GYRO = 1;
    public static final int PRES = 2;
    public static final int MAG = 3;
    public static final int GYRO_UNCAL = 4;
    public static final int ORI = 5;

    public Context context;
    public HandlerThread handlerThread;
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built object to another thread.
     */
    public static volatile VdrTraceManager instance;

    /**
     * Set by startTrace and cleared by stopTrace, so it is null whenever no trace runs. It is
     * volatile so producer threads calling the update methods see the current value.
     */
    public volatile Handler handler;

    /**
     * A single reused record. Status callbacks write the satellite counts, updateGpsFromLocation
     * writes the fix, and writeGpsTrace reads everything, so each record carries the most recent
     * satellite counts.
     */
    public final GPSData gpsData = new GPSData();
    /**
     * The Wi-Fi counterpart of gpsData. toGpsData overwrites it for each Wi-Fi fix before it is
     * written.
     */
    public final GPSData wifiData = new GPSData();

    /**
     * Defaults to 1000 ms. Within this code it is only stored and returned, never used for
     * scheduling.
     */
    public long interval = DEFAULT_INTERVAL;
    /**
     * Written under the instance lock in startTrace and stopTrace, but read without a lock by
     * callers on any thread. It is volatile so those readers see the change.
     */
    public volatile boolean tracing = false;

    /**
     * The number of samples packed into each SensorDataInfo message.
     */
    public int sensorBatchSize = 500;
    public static final long DEFAULT_INTERVAL = 1000L;

    /**
     * Wall-clock time of the first sample in the current batch. It becomes the batch message's
     * timestamp.
     */
    public long batchTimestamp = 0;
    /**
     * elapsedRealtime in ms of the last slope update. onGpsStatusChanged treats satellites as
     * recently updated within 90 000 ms of it; at 0 that window has passed once the device has
     * been up for 90 s.
     */
    public long lastSatelliteTime = 0;
    public int orderStatus = -1;
    /**
     * The timeDt value at which appendSensorData last asked the limiter for budget.
     */
    public long lastSensorSampleTime = 0;
    public TraceTimeLimiter traceLimiter;
    /**
     * Navigation data that arrived while not tracing. flushPendingNavData sends it later.
     */
    public byte[] pendingNavData = null;
    public long[] pendingRouteIds = null;
    /**
     * The currentRouteId saved alongside pendingRouteIds; -1 means nothing is pending.
     */
    public long pendingRouteTimestamp = -1;

    /**
     * Holds the latest sentence of each type. setNmeaInfo fills these on the handler thread, and
     * collectNmeaInfo attaches them to every GPS record until they are replaced or cleared.
     */
    public NmeaInfo ggaInfo;
    public NmeaInfo gsaInfo;
    public NmeaInfo rmcInfo;
    public NmeaInfo vtgInfo;

    /**
     * The sensor batch being filled. The handler thread adds to it, and stopTrace empties it.
     */
    public ArrayList<SensorDataInfo.SensorData> sensorDataList = new ArrayList<>();

    /**
     * The SharedPreferences file that every save and get helper below uses.
     */
    public static final String PREF_NAME = "vdr_trace_sdk_pref";
    public static final String CRASH_EVENT_ID = "pub_loc_crash_monitor_bt";

    /**
     * The outer null check skips locking once the instance exists. A new instance has no context
     * until init is called.
     */
    public static VdrTraceManager getInstance() {
        if (instance == null) {
            synchronized (VdrTraceManager.class) {
                if (instance == null) {
                    instance = new VdrTraceManager();
                }
            }
        }

        return instance;
    }

    public interface TraceListener {
        void onTraceStart();
        void onTraceStop();
    }

    /**
     * 开始轨迹采集
     */
    public boolean startTrace() {
        // Start is refused when tracing is already on. Otherwise a new
        // HandlerThread and handler are created.
        synchronized (VdrTraceManager.this) {
            if (tracing) {
                return false;
            }
            // The limiter is reset before the check, so a new start gets a fresh budget unless
            // isAvailable(false) still refuses. traceLimiter is only assigned in init, so init
            // must run first.
            traceLimiter.reset();
            if (!traceLimiter.isAvailable(false)) {
                Logger2.getInstance().info("trace time > max time");
                return false;
            }

            boolean isSuccStart = true;
            Logger2.getInstance().info("start trace");
            // If building the thread or handler throws, tracing stays false and the method returns
            // false, so no task is scheduled.
            try {
                handlerThread = new HandlerThread(THREAD_NAME);
                handlerThread.start();
                // The handler is attached after start(). It reports the exception message under
                // the thread-name key, plus the stack trace, the device model when known and the
                // wall time, as a crash event.
                handlerThread
                        .setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                            @Override
                            public void uncaughtException(Thread t, Throwable e) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put(THREAD_NAME, e.getMessage());
                                map.put("crash_stack", Log.getStackTraceString(e));
                                String model = DeviceInfo.getModel();
                                if (model != null) {
                                    map.put("device_model", model);
                                }
                                map.put("sys_time_stamp_ms", System.currentTimeMillis());
                                Omega.trackEvent(CRASH_EVENT_ID, map);
                            }
                        });
                // The handler is bound to the new thread's looper. VdrDataSender and
                // TraceScheduler get the same handler, so their work is queued in order with the
                // encoding runnables posted here.
                handler = new Handler(handlerThread.getLooper());
                VdrDataSender.getInstance(context.getApplicationContext()).setHandler(handler);
                // 任务调度器
                TraceScheduler.getInstance(context.getApplicationContext()).setHandler(handler);

                // tracing is set only after the handler is shared. Update methods therefore never
                // see tracing true before a handler exists.
                tracing = true;
            } catch (Exception e) {
                isSuccStart = false;
                Logger2.getInstance().info("start trace fail:" + Log.getStackTraceString(new Throwable(e)));
            }

            if (isSuccStart) {
                // 24 * 60 * 60 * 1000 = 86 400 000 ms, one day. The task is scheduled only after a
                // successful start; context is already the application context from init.
                TraceScheduler.getInstance(context).scheduleTask(24 * 60 * 60 * 1000);
            }
            return isSuccStart;
        }
    }

    /**
     * 停止轨迹采集
     */
    public void stopTrace() {
        // Takes the same lock as startTrace and the synchronized updateNavData, so a start and a
        // stop cannot interleave. A stop while not tracing does nothing.
        synchronized (VdrTraceManager.this) {
            if (!tracing) {
                return;
            }
            traceLimiter.stop();
            try {
                // quit drops messages still waiting in the queue instead of running them, so
                // records posted but not yet encoded are not sent. The partial sensor batch is
                // cleared unsent.
                handlerThread.quit();
                handlerThread = null;
                handler = null;
                tracing = false;
                sensorDataList.clear();
                Logger2.getInstance().info("stop trace success by:" + Log.getStackTraceString(new Throwable()));
            } catch (Exception e) {
                Logger2.getInstance().info("stop trace fail:" + Log.getStackTraceString(new Throwable(e)));
            }
        }
    }

    /**
     * 是否在采集中
     *
     * @return ture, 采集中.
     */
    public boolean isTracing() {
        return tracing;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * The int is widened to long, with no range check.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }


    public void init(Context ctx) {
        // Only the application context is kept, so the long-lived singleton holds no shorter-lived
        // context. Every preferences helper and the sender lookups depend on this.
        context = ctx.getApplicationContext();
        traceLimiter = TraceTimeLimiter.getInstance(context);
        traceLimiter.init();
    }

    /**
     * Delegates to the limiter, so this needs init to have run.
     */
    public void setMaxDuration(long duration) {
        traceLimiter.setMaxDuration(duration);
    }

    public long getMaxDuration() {
        return traceLimiter.getMaxDuration();
    }

    /**
     * Both stay -1 until set and are read only by reportState.
     */
    public int driverState = -1;
    public int fixStatus = -1;

    /** GnssMonitor.start: the trace begins with the monitor's listeners (stop ends it with stopTrace). */
    public void initListeners() {
        startTrace();
    }

    public void setDriverState(int state) {
        driverState = state;
    }

    public void setFixStatus(int status) {
        fixStatus = status;
    }

    /** The fix figures the engine gives without a Location; a positive maxDuration sets the trace budget. */
    public void setParams(float speed, float course, float accuracy, int fixType, long maxDuration) {
        // These writes happen on the caller's thread, not through the handler. The next
        // updateGpsFromLocation overwrites speed, bearing and accuracy.
        gpsData.mSpeed = speed;
        gpsData.mBearing = course;
        gpsData.mAccuracy = accuracy;
        fixStatus = fixType;
        // A zero or negative maxDuration leaves the current budget unchanged.
        if (maxDuration > 0) {
            setMaxDuration(maxDuration);
        }
    }

    /** A text line into the trace (while tracing). */
    public void appendText(final String text) {
        // Text is dropped silently when not tracing. Unlike most updates it does not consult the
        // limiter, and it is encoded as UTF-8 on the handler thread.
        if (!tracing || handler == null || text == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                VdrDataSender.getInstance(getContext()).sendText(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        });
    }

    /** Reports the trace's state with the driver's state and order. */
    public void reportState() {
        // Reads the fields as they are at call time, so it also works when no trace is running.
        HashMap<String, Object> map = new HashMap<>();
        map.put("driver_state", driverState);
        map.put("order_status", orderStatus);
        // getOrderId dereferences context, so before init the reported id is "".
        map.put("order_id", context != null ? getOrderId() : "");
        map.put("fix_status", fixStatus);
        map.put("is_tracing", tracing);
        Omega.trackEvent("pub_vdr_trace_state_bt", map);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGnssMeasurements(final GnssMeasurementsEvent event, final boolean isLostGps) {
        if (!tracing || handler == null) {
            return;
        }
        if (event == null) {
            return;
        }
        // Each measurement event spends limiter budget. Once the budget is gone the trace stops
        // and this event is dropped.
        if (!traceLimiter.isAvailable(true)) {
            stopTrace();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GnssMeasurementsInfo.Builder builder = new GnssMeasurementsInfo.Builder();
                    // The timestamp is the wall time when the runnable runs on the handler thread,
                    // not when the event was delivered.
                    builder.mTimeStamp(System.currentTimeMillis());
                    builder.mIsLostGPS(isLostGps ? 1 : 0);

                    GnssClock clock = event.getClock();
                    GnssClockInfo.Builder clockBuilder = new GnssClockInfo.Builder();
                    // Optional clock fields are copied only when the receiver reports them; time
                    // and discontinuity count are always copied.
                    if (clock.hasBiasNanos()) {
                        clockBuilder.mBiasNanos(clock.getBiasNanos());
                    }
                    if (clock.hasBiasUncertaintyNanos()) {
                        clockBuilder.mBiasUncertaintyNanos(clock.getBiasUncertaintyNanos());
                    }
                    if (clock.hasDriftNanosPerSecond()) {
                        clockBuilder.mDriftNanosPerSecond(clock.getDriftNanosPerSecond());
                    }
                    if (clock.hasDriftUncertaintyNanosPerSecond()) {
                        clockBuilder.mDriftUncertaintyNanosPerSecond(clock.getDriftUncertaintyNanosPerSecond());
                    }
                    if (clock.hasFullBiasNanos()) {
                        clockBuilder.mFullBiasNanos(clock.getFullBiasNanos());
                    }
                    clockBuilder.mHardwareClockDiscontinuityCount(clock.getHardwareClockDiscontinuityCount());
                    if (clock.hasLeapSecond()) {
                        clockBuilder.mLeapSecond(clock.getLeapSecond());
                    }
                    clockBuilder.mTimeNanos(clock.getTimeNanos());
                    if (clock.hasTimeUncertaintyNanos()) {
                        clockBuilder.mTimeUncertaintyNanos(clock.getTimeUncertaintyNanos());
                    }
                    GnssClockInfo clockInfo = clockBuilder.build();
                    builder.mGnssClock(clockInfo);

                    ArrayList<GnssMeasurementInfo> measurements = new ArrayList<>();
                    // Adds one entry per measurement, in event order. An event with no
                    // measurements still yields a message with the clock and an empty list.
                    for (GnssMeasurement measurement : event.getMeasurements()) {
                        GnssMeasurementInfo.Builder gmi = new GnssMeasurementInfo.Builder();
                        gmi.mAccumulatedDeltaRangeMeters(measurement.getAccumulatedDeltaRangeMeters());
                        gmi.mAccumulatedDeltaRangeState(measurement.getAccumulatedDeltaRangeState());
                        // optional fields are only set when the measurement reports them
                        if (measurement.hasCarrierFrequencyHz()) {
                            gmi.mCarrierFrequencyHz(measurement.getCarrierFrequencyHz());
                        }
                        if (measurement.hasSnrInDb()) {
                            gmi.mSnrInDb(measurement.getSnrInDb());
                        }
                        gmi.mAccumulatedDeltaRangeUncertaintyMeters(measurement.getAccumulatedDeltaRangeUncertaintyMeters());
                        gmi.mCn0DbHz(measurement.getCn0DbHz());
                        gmi.mConstellationType(measurement.getConstellationType());
                        gmi.mMultipathIndicator(measurement.getMultipathIndicator());
                        gmi.mPseudorangeRateMetersPerSecond(measurement.getPseudorangeRateMetersPerSecond());
                        gmi.mPseudorangeRateUncertaintyMetersPerSecond(measurement.getPseudorangeRateUncertaintyMetersPerSecond());
                        gmi.mReceivedSvTimeNanos(measurement.getReceivedSvTimeNanos());
                        gmi.mReceivedSvTimeUncertaintyNanos(measurement.getReceivedSvTimeUncertaintyNanos());
                        gmi.mState(measurement.getState());
                        gmi.mSvid(measurement.getSvid());
                        gmi.mTimeOffsetNanos(measurement.getTimeOffsetNanos());
                        measurements.add(gmi.build());
                    }
                    builder.mGnssMeasurementList(measurements);
                    GnssMeasurementsInfo data = builder.build();
                    byte[] bytes = data.toByteArray();

                    VdrDataSender.getInstance(getContext()).sendGnssMeasurements(bytes);
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGnssStatusChanged(@NonNull final GnssStatus status) {
        if (!tracing) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The counters are zeroed and rebuilt from the whole status on every
                        // report. onGpsStatusChanged writes the same fields, so whichever ran last
                        // wins. Example: three satellites, two used in fix, gives mSatelliteNumber
                        // 3, mUseInFixNumber 2 and three bracketed entries joined with no
                        // separator.
                        getGpsData().mSatelliteNumber = 0;
                        getGpsData().mHasAlmanacNumber = 0;
                        getGpsData().mHasEphemerisNumber = 0;
                        getGpsData().mUseInFixNumber = 0;
                        getGpsData().mSatelliteInfos = "";

                        StringBuilder sb = new StringBuilder();
                        for (int i = 0, count = status.getSatelliteCount(); i < count; i++) {
                            if (status.usedInFix(i)) {
                                getGpsData().mUseInFixNumber++;
                            }
                            if (status.hasAlmanacData(i)) {
                                getGpsData().mHasAlmanacNumber++;
                            }
                            if (status.hasEphemerisData(i)) {
                                getGpsData().mHasEphemerisNumber++;
                            }
                            getGpsData().mSatelliteNumber++;
                            sb.append(gnssStatusToString(status, i));
                        }

                        getGpsData().mSatelliteInfos = sb.toString();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void onGpsStatusChanged(@NonNull final GpsStatus status) {
        if (!tracing) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The iterator is taken before the reset. If getSatellites throws, the
                        // catch leaves the previous counts and string unchanged.
                        Iterator<?> gpsSatelliteIterator = status.getSatellites().iterator();

                        getGpsData().mSatelliteNumber = 0;
                        getGpsData().mHasAlmanacNumber = 0;
                        getGpsData().mHasEphemerisNumber = 0;
                        getGpsData().mUseInFixNumber = 0;
                        getGpsData().mSatelliteInfos = "";

                        StringBuilder sb = new StringBuilder();
                        while (gpsSatelliteIterator.hasNext()) {
                            GpsSatellite gpsSatellite = (GpsSatellite) gpsSatelliteIterator.next();
                            if (gpsSatellite.usedInFix()) {
                                getGpsData().mUseInFixNumber++;
                            }
                            if (gpsSatellite.hasAlmanac()) {
                                getGpsData().mHasAlmanacNumber++;
                            }
                            if (gpsSatellite.hasEphemeris()) {
                                getGpsData().mHasEphemerisNumber++;
                            }
                            getGpsData().mSatelliteNumber++;
                            // The flag is true when less than 90 000 ms have passed since
                            // lastSatelliteTime. When it is false, satellites not used in fix add
                            // an empty string but are still counted. Example: lastSatelliteTime 0
                            // and elapsedRealtime 200 000 gives false.
                            sb.append(satelliteInfoString(gpsSatellite, (SystemClock.elapsedRealtime() - lastSatelliteTime) < (90000)));
                        }
                        getGpsData().mSatelliteInfos = sb.toString();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void onLocationChanged(final Location location) {
        if (!tracing || location == null || handler == null) {
            Logger2.getInstance().warn("updateGPS fail mIsTracing:" + tracing + " location=" + (location != null ? location.toString() : null));
            return;
        }
        if (!traceLimiter.isAvailable(true)) {
            stopTrace();
            return;
        }

        // Navigation data stashed before tracing began is posted before this fix's runnable, so it
        // reaches the queue first.
        flushPendingNavData();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler thread, so the fix is merged with the satellite counts
                    // and NMEA slots produced by earlier runnables. The order id is read from
                    // preferences for each record.
                    updateGpsFromLocation(location);
                    getGpsData().mOrderId = getOrderId();
                    try {
                        writeGpsTrace(getGpsData());
                    } catch (Exception e) {
                        Logger2.getInstance().info(Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    public void updateSlopeStatus(final int slopeStatus) {
        if (!tracing || handler == null) {
            return;
        }
        if (!traceLimiter.isAvailable(true)) {
            stopTrace();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The timestamp is taken when the runnable runs.
                    SlopeDataInfo.Builder builder = new SlopeDataInfo.Builder();
                    builder.mTimeStamp(System.currentTimeMillis())
                            .mSlopeStatus(slopeStatus);

                    SlopeDataInfo data = builder.build();
                    byte[] bytes = data.toByteArray();

                    VdrDataSender.getInstance(getContext()).sendSlopeData(bytes);
                    // Updated after each slope send. This is the reference for the 90 s satellite
                    // window in onGpsStatusChanged.
                    lastSatelliteTime = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    public void updateTunnelFlag(final int tunnelFlag) {
        if (!tracing || handler == null) {
            return;
        }
        if (!traceLimiter.isAvailable(true)) {
            stopTrace();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Same pattern as the slope message: wall time at run plus the flag, encoded
                    // and sent.
                    TunnelDataInfo.Builder builder = new TunnelDataInfo.Builder();
                    builder.mTimeStamp(System.currentTimeMillis())
                            .mTunnelFlag(tunnelFlag);

                    TunnelDataInfo data = builder.build();
                    byte[] bytes = data.toByteArray();

                    VdrDataSender.getInstance(getContext()).sendTunnelData(bytes);
                }
            });
        }
    }

    public void updateWifiLocation(final DidiWifiLocation wifiLocation) {
        if (!tracing || wifiLocation == null || handler == null) {
            Logger2.getInstance().warn("updateWIFILocation fail mIsTracing:" + tracing + " didiWifiLocation=" + (wifiLocation != null ? wifiLocation.toString() : null));
            return;
        }
        if (!traceLimiter.isAvailable(true)) {
            stopTrace();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Fills the shared wifiData on the handler thread and then writes it with the
                    // same writer as device fixes.
                    toGpsData(wifiLocation);
                    getWifiData().mOrderId = getOrderId();
                    try {
                        writeGpsTrace(getWifiData());
                    } catch (Exception e) {
                        Logger2.getInstance().info(Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    public void setOrderStatus(int status) {
        orderStatus = status;
    }

    /**
     * Only fills gpsData. The caller's runnable stamps the order id and writes the record.
     */
    public final void updateGpsFromLocation(@NonNull Location location) {
        gpsData.mLon = location.getLongitude();
        gpsData.mLat = location.getLatitude();
        gpsData.mAltitude = location.getAltitude();
        gpsData.mAccuracy = location.getAccuracy();

        location.getTime();

        int sdk = Build.VERSION.SDK_INT;

        // Converts the fix's elapsed-realtime age into wall time. Example: now 1 000 000 ms, fix
        // at 5 000 000 000 ns and current realtime 5 200 000 000 ns gives -200 000 000 / 1 000 000
        // = -200, so 999 800.
        gpsData.mTimestamps = System.currentTimeMillis()
                + (location.getElapsedRealtimeNanos() - SystemClock.elapsedRealtimeNanos()) / 1000000L;

        gpsData.mGPSTimestamps = location.getTime();

        if (location.hasBearing()) {
            gpsData.mBearing = location.getBearing();
            // A bearing of 360 or more wraps to 0. A missing bearing or speed is stored as -1.
            if (gpsData.mBearing >= 360) {
                gpsData.mBearing = 0;
            }
        } else {
            gpsData.mBearing = -1;
        }

        if (location.hasSpeed()) {
            gpsData.mSpeed = location.getSpeed();
        } else {
            gpsData.mSpeed = -1;
        }

        // The source comes from an int in the Location extras, defaulting to 0 when the key is
        // absent. With no extras at all, the previous source stays.
        if (location.getExtras() != null) {
            gpsData.mGpsSource = location.getExtras().getInt("didi_gps_source", 0);
        }

        // These accuracy fields exist from API 26. Below that, gpsData keeps whatever values it
        // already held.
        if (sdk >= Build.VERSION_CODES.O) {
            gpsData.mBearingAccuracyDegrees = location.getBearingAccuracyDegrees();
            gpsData.mSpeedAccuracyMetersPerSecond = location.getSpeedAccuracyMetersPerSecond();
            gpsData.mVerticalAccuracyMeters = location.getVerticalAccuracyMeters();
        }
    }

    /**
     * pos holds longitude, latitude and altitude in that order; posa[0] is accuracy and a[0] the
     * bearing. The source is set to 13. mGPSTimestamps is not touched, so it keeps the value from
     * the last Location.
     */
    public final void updateGpsFromVdr(@NonNull DidiVDRLocation vdrLocation) {
        gpsData.mLon = vdrLocation.pos[0];
        gpsData.mLat = vdrLocation.pos[1];
        gpsData.mAltitude = vdrLocation.pos[2];

        gpsData.mAccuracy = vdrLocation.posa[0];
        gpsData.mTimestamps = vdrLocation.ts;

        gpsData.mBearing = vdrLocation.a[0];
        gpsData.mSpeed = vdrLocation.s;

        gpsData.mGpsSource = 13;
    }

    /**
     * Overwrites the shared wifiData and returns that same object. Altitude is forced to 0,
     * confidence is stored in hdop, and the source is set to 15.
     */
    public final GPSData toGpsData(@NonNull DidiWifiLocation wifiLocation) {
        wifiData.mLon = wifiLocation.getLon();
        wifiData.mLat = wifiLocation.getLat();

        wifiData.mAltitude = 0;
        wifiData.mAccuracy = (float) wifiLocation.getAccuracy();
        wifiData.mTimestamps = wifiLocation.getTime();

        wifiData.mBearing = (float) wifiLocation.getBearing();
        wifiData.mSpeed = (float) wifiLocation.getSpeed();
        wifiData.hdop = (float) wifiLocation.getConfidence();

        wifiData.mGpsSource = 15;
        return wifiData;
    }

    public void setNmeaInfo(final String nmeaSentence, final long timestamp) {
        // Only sentences starting with "$G" are kept. The type is read from characters 3 to 5 of
        // the first field; a shorter first field is skipped.
        if (!tracing || handler == null || nmeaSentence == null || !nmeaSentence.startsWith("$G")) {
            return;
        }

        if (!traceLimiter.isAvailable(true)) {
            stopTrace();
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String[] fields = nmeaSentence.split(",");
                    if (fields.length == 0 || fields[0].length() < 6) {
                        return;
                    }
                    // Example: "$GNRMC,..." has first field "$GNRMC", so characters 3 to 5 give
                    // "RMC". Types other than these four are ignored.
                    String type = fields[0].substring(3, 6);
                    if ("GGA".equals(type)) {
                        ggaInfo = new NmeaInfo.Builder()
                                .mMessage(nmeaSentence)
                                .mTimeStamp(timestamp)
                                .build();
                    } else if ("GSA".equals(type)) {
                        gsaInfo = new NmeaInfo.Builder()
                                .mMessage(nmeaSentence)
                                .mTimeStamp(timestamp)
                                .build();
                    } else if ("RMC".equals(type)) {
                        rmcInfo = new NmeaInfo.Builder()
                                .mMessage(nmeaSentence)
                                .mTimeStamp(timestamp)
                                .build();
                    } else if ("VTG".equals(type)) {
                        vtgInfo = new NmeaInfo.Builder()
                                .mMessage(nmeaSentence)
                                .mTimeStamp(timestamp)
                                .build();
                    }
                }
            });
        }
    }

    /**
     * Synchronized on the instance, the same lock startTrace and stopTrace use.
     */
    public synchronized void updateNavData(byte[] rgData, long[] routeIds, long currentRouteId) {
        if (!tracing) {
            // When not tracing, non-empty parts are stashed, replacing anything stashed earlier,
            // and nothing is sent. Null or empty parts leave the stash as it was.
            if (rgData != null && rgData.length > 0) {
                pendingNavData = rgData;
            }
            if (routeIds != null && routeIds.length > 0) {
                pendingRouteIds = routeIds;
                pendingRouteTimestamp = currentRouteId;
            }
            Logger2.getInstance().warn("updateNavData fail mIsTracing:" + tracing);
            return;
        }

        // While tracing, both arrays must be non-null. flushPendingNavData therefore passes an
        // empty array for whichever half it is not sending.
        if (rgData == null || routeIds == null) {
            Logger2.getInstance().warn("updateNavData fail rgData == null || routeIds == null");
            return;
        }

        if (!traceLimiter.isAvailable(true)) {
            stopTrace();
            return;
        }

        // A limit of zero or less disables this check. Example: with a limit of 1000, rgData of
        // 1000 bytes or more is dropped.
        if (SensorExperimentConfig.getNavRgMaxSize() > 0 && rgData.length >= SensorExperimentConfig.getNavRgMaxSize()) {
            Logger2.getInstance().info("updateNavData fail rgData.length>" + SensorExperimentConfig.getNavRgMaxSize());
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        NavDataInfo.Builder builder = new NavDataInfo.Builder();
                        builder.mTimeStamp(System.currentTimeMillis());
                        // Route ids are copied into a fresh list, the raw bytes are wrapped in a
                        // ByteString, and rgDataLength repeats the byte count.
                        builder.routeIds(new ArrayList<Long>());
                        if (routeIds != null) {
                            for (long routeId : routeIds) {
                                builder.routeIds.add(routeId);
                            }
                        }
                        builder.currentRouteId(currentRouteId);
                        builder.rgDataStr(ByteString.of(rgData == null ? new byte[0] : rgData));
                        builder.rgDataLength((long) (rgData != null ? rgData.length : 0));
                        NavDataInfo data = builder.build();
                        byte[] bytes = data.toByteArray();
                        VdrDataSender.getInstance(getContext()).sendNavData(bytes);

                        Logger2.getInstance().info("rgData:" + (rgData != null ? rgData.length : 0) + " routeIds:" + (routeIds != null ? routeIds.length : 0) + " currentRouteId:" + currentRouteId);
                    } catch (Exception e) {
                        Logger2.getInstance().info(Log.getStackTraceString(e));
                    }
                }
            });
        } else {
            Logger2.getInstance().warn("updateNavData fail mTraceHandler=null");
        }
    }

    public void appendSensorData(final float x, final float y, final float z, final int sensorType, final long timeDt) {
        if (!tracing || handler == null) {
            return;
        }
        // Asks the limiter only when timeDt has moved more than 10 000 past the last check, in
        // timeDt's own units. Example: last check at 12 000; a sample at 20 000 skips the check,
        // one at 22 001 triggers it.
        if ((timeDt - lastSensorSampleTime) > 10 * 1000) {
            if (!traceLimiter.isAvailable(true)) {
                stopTrace();
                return;
            }
            lastSensorSampleTime = timeDt;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The first sample of an empty batch stamps the batch time.
                    if (sensorDataList.isEmpty()) {
                        batchTimestamp = System.currentTimeMillis();
                    }

                    // The batch is sent before the new sample is added, so every sent batch holds
                    // exactly sensorBatchSize samples. Example with 500: the 501st call sends 500
                    // samples, and its own sample starts the next batch.
                    if (sensorDataList.size() == sensorBatchSize) {
                        SensorDataInfo.Builder builder = new SensorDataInfo.Builder();
                        builder.mTimeStamp(batchTimestamp);
                        builder.mSensorDataList(sensorDataList);

                        SensorDataInfo data = builder.build();
                        byte[] bytes = data.toByteArray();

                        VdrDataSender.getInstance(getContext()).sendSensorData(bytes);
                        sensorDataList.clear();
                        batchTimestamp = System.currentTimeMillis();
                    }

                    SensorDataInfo.SensorData.Builder builder = new SensorDataInfo.SensorData.Builder();
                    builder.mSensorType(sensorType);
                    builder.mXaxis(x);
                    builder.mYaxis(y);
                    builder.mZaxis(z);
                    builder.mTimeDt(timeDt);
                    SensorDataInfo.SensorData data = builder.build();
                    sensorDataList.add(data);
                }
            });
        }
    }


    /**
     * The shared writer for both GPS and Wi-Fi records, run on the handler thread. Callers catch
     * and log anything it throws. The local timestamp is taken at write time, and orderStatus
     * comes from the current field rather than the record.
     */
    public final void writeGpsTrace(GPSData gpsData) throws Exception {
        GPSTraceInfo.Builder builder = new GPSTraceInfo.Builder();
        builder.mLon(gpsData.mLon);
        builder.mLat(gpsData.mLat);
        builder.mAltitude(gpsData.mAltitude);
        builder.mAccuracy(gpsData.mAccuracy);
        builder.mSpeed(gpsData.mSpeed);
        builder.mHasAlmanacNumber(gpsData.mHasAlmanacNumber);
        builder.mHasEphemerisNumber(gpsData.mHasEphemerisNumber);
        builder.mSatelliteNumber(gpsData.mSatelliteNumber);
        builder.mUseInFixNumber(gpsData.mUseInFixNumber);
        builder.mBearing(gpsData.mBearing);
        builder.mTimeStamp(gpsData.mTimestamps);
        builder.mGPSTimeStamp(gpsData.mGPSTimestamps);
        builder.mLocalTimeStamp(System.currentTimeMillis());
        builder.hdop(gpsData.hdop);
        builder.pdop(gpsData.pdop);
        builder.vdop(gpsData.vdop);
        builder.mSatelliteInfos(gpsData.mSatelliteInfos);
        builder.mOrderId(gpsData.mOrderId);
        builder.mNmeaInfo(collectNmeaInfo());
        builder.mGpsSource(gpsData.mGpsSource);
        builder.mVerticalAccuracyMeters(gpsData.mVerticalAccuracyMeters);
        builder.mSpeedAccuracyMetersPerSecond(gpsData.mSpeedAccuracyMetersPerSecond);
        builder.mBearingAccuracyDegrees(gpsData.mBearingAccuracyDegrees);
        builder.mOrderStatus(orderStatus);

        GPSTraceInfo data = builder.build();
        byte[] bytes = data.toByteArray();

        VdrDataSender.getInstance(context).sendGpsTrace(bytes);
    }

    /**
     * Returns a new list in the fixed order GGA, GSA, RMC, VTG, skipping empty slots. It is empty
     * if no sentence has been kept.
     */
    public final List<NmeaInfo> collectNmeaInfo() {
        List<NmeaInfo> sentences = new ArrayList<>();
        if (ggaInfo != null) {
            sentences.add(ggaInfo);
        }
        if (gsaInfo != null) {
            sentences.add(gsaInfo);
        }
        if (rmcInfo != null) {
            sentences.add(rmcInfo);
        }
        if (vtgInfo != null) {
            sentences.add(vtgInfo);
        }
        return sentences;
    }

    /**
     * Clearing is posted, so it follows any setNmeaInfo runnables already queued. With no handler,
     * nothing is cleared.
     */
    public void clearNmeaInfo() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ggaInfo = null;
                    gsaInfo = null;
                    rmcInfo = null;
                    vtgInfo = null;
                }
            });
        }
    }

    private GPSData getGpsData() {
        return gpsData;
    }

    private GPSData getWifiData() {
        return wifiData;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final StringBuilder gnssStatusToString(GnssStatus status, int satelliteIndex) {
        StringBuilder satelliteInfo = new StringBuilder();
        satelliteInfo.append("[");
        if (status.usedInFix(satelliteIndex)) {
            satelliteInfo.append("1 ");
        } else {
            satelliteInfo.append("0 ");
        }
        if (status.hasAlmanacData(satelliteIndex)) {
            satelliteInfo.append("1 ");
        } else {
            satelliteInfo.append("0 ");
        }
        if (status.hasEphemerisData(satelliteIndex)) {
            satelliteInfo.append("1 ");
        } else {
            satelliteInfo.append("0 ");
        }
        satelliteInfo.append(status.getAzimuthDegrees(satelliteIndex))
                .append(" ").append(status.getElevationDegrees(satelliteIndex))
                .append(" ").append(status.getSvid(satelliteIndex))
                .append(" ").append(status.getCn0DbHz(satelliteIndex))
                .append(" ");

        int api = Build.VERSION.SDK_INT;
        if (api >= Build.VERSION_CODES.O) {
            satelliteInfo.append(status.getCarrierFrequencyHz(satelliteIndex)).append(" ");
        } else {
            // The -1 placeholder keeps the field count at nine on older platforms.
            satelliteInfo.append("-1").append(" ");//Api26以下不含该项内容
        }
        satelliteInfo.append(status.getConstellationType(satelliteIndex))
                .append("]");

        return satelliteInfo;
    }

    /**
     * Returns an empty builder for null, or for a satellite that is neither used in fix nor
     * recently updated. Otherwise it gives seven fields with no frequency or constellation, for
     * example "[0 1 1 200.0 15.0 5 22.0]".
     */
    public final StringBuilder satelliteInfoString(GpsSatellite gpsSatellite, boolean hasSatelliteUpdate_in_90s) {
        StringBuilder satelliteInfo = new StringBuilder();
        if (gpsSatellite != null && (gpsSatellite.usedInFix() || hasSatelliteUpdate_in_90s)) {
            satelliteInfo.append("[");
            if (gpsSatellite.usedInFix()) {
                satelliteInfo.append("1 ");
            } else {
                satelliteInfo.append("0 ");
            }
            if (gpsSatellite.hasAlmanac()) {
                satelliteInfo.append("1 ");
            } else {
                satelliteInfo.append("0 ");
            }
            if (gpsSatellite.hasEphemeris()) {
                satelliteInfo.append("1 ");
            } else {
                satelliteInfo.append("0 ");
            }
            satelliteInfo.append(gpsSatellite.getAzimuth())
                    .append(" ").append(gpsSatellite.getElevation())
                    .append(" ").append(gpsSatellite.getPrn())
                    .append(" ").append(gpsSatellite.getSnr()).append("]");
        }
        return satelliteInfo;
    }

    public void saveOrderId(String id) {
        // A null id is stored as "". This helper and the ones below need the context set by init.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("order_id", id != null ? id : "");
        editor.apply();
    }

    public String getOrderId() {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString("order_id", "");
    }

    public void saveSucsFailTimes(long succsTime, long failTime) {
        // Stored as "success-fail". For example, (12, 3) becomes "12-3", and an unset value reads
        // back as "0-0".
        String value = String.valueOf(succsTime) + "-" + String.valueOf(failTime);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("total_sucs_fail_times", value);
        editor.apply();
    }

    public String getSucsFailTimes() {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString("total_sucs_fail_times", "0-0");
    }

    public String getDeviceFingerprint() {
        String fp = Build.FINGERPRINT;
        String did = DeviceInfo.getModelFor(context);
        // The model string from DeviceInfo is prefixed unless the build fingerprint already
        // contains it.
        if (!fp.contains(did)) {
            fp = did + fp;
        }
        return fp;
    }

    public void saveLastUploadFailTime(long last) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("last_upload_fail_ts", last);
        editor.apply();
    }

    public long getLastUploadFailTime() {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getLong("last_upload_fail_ts", 0);
    }

    public String getUserAgent() {
        // The language string from DeviceInfo, a slash, then the SDK level; on SDK 30 it ends in
        // "/30".
        return DeviceInfo.getLanguageFor(context) + "/" + Build.VERSION.SDK_INT;
    }

    public void saveId(String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("id", id != null ? id : "");
        editor.apply();
    }

    public String getId() {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString("id", "");
    }

    public void saveEarliestInsertTime(long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("earliest_insert_time", value);
        editor.apply();
    }

    public long getEarliestInsertTime() {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getLong("earliest_insert_time", 0);
    }

    public void releaseLimiter() {
        // Delegates to the limiter created in init.
        traceLimiter.release();
    }

    public void setUseHongHu(boolean use) {
        // Only sets the static flag in GnssConfig.
        GnssConfig.useHongHu = use;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Sends the stash as two separate messages: first the rg data with no route ids and current id
     * -1, then the route ids with empty rg data and the saved current id. Each pending field is
     * cleared after its call, whether or not that call posted a message.
     */
    public final void flushPendingNavData() {
        if (pendingNavData != null && pendingNavData.length > 0) {
            updateNavData(pendingNavData, new long[0], -1);
            pendingNavData = null;
        }
        if (pendingRouteIds != null && pendingRouteIds.length > 0) {
            updateNavData(new byte[0], pendingRouteIds, pendingRouteTimestamp);
            pendingRouteIds = null;
            pendingRouteTimestamp = -1;
        }
    }
}
