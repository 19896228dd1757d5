/*
 * Tracks a ride from location updates and phone-call events, producing over-speed records and a
 * three-part call record of start, peak speed and end. Location samples go into the buffer. A
 * main-looper handler runs collectOverSpeedRecords every analysis interval, which moves
 * over-threshold samples into a queue, and uploadOverSpeedRecords every upload interval, which
 * reports and empties that queue. init must run before start, which registers for call events and
 * schedules both messages; stop cancels them and unregisters. A call is followed only when the
 * buffer's last check was valid, and its records are reported when the call ends, either through
 * the listener or by polling on a new location.
 */
package rennetix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import callstate.CallStateListener;
import callstate.CallStateMonitor;

import com.didichuxing.tracklib.ILocation;
import com.didichuxing.tracklib.TrackManager;
import com.didichuxing.tracklib.checker.RideChecker;
import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.ride.pojos.RideCallRecord;
import com.didichuxing.tracklib.ride.pojos.RideOverSpeedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import util.Asserts;

public class RenneTixTracker implements CallStateListener {
    public Context context;
    public long analysisIntervalMs;
    public long uploadIntervalMs;

    public long lastUploadTime;
    public double speed;
    public double latitude;
    public double longitude;

    public boolean callInProgress;
    public Queue<RideOverSpeedRecord> overSpeedQueue;
    public RideChecker overSpeedChecker;
    public Handler handler;
    public static final int MSG_COLLECT_OVER_SPEED = 2;

    public static final String TAG = "RenneTix";
    public LocationBuffer locationBuffer;

    public static final RenneTixTracker INSTANCE = new RenneTixTracker();

    public static final long DEFAULT_UPLOAD_INTERVAL_SECONDS = 300;//5minutes
    public static final long DEFAULT_ANALYSIS_INTERVAL_SECONDS = 10;

    public boolean started;

    public static final int MSG_UPLOAD_OVER_SPEED = 1;


    public static RenneTixTracker getInstance() {
        return INSTANCE;
    }

    public RideCallRecord callStartRecord;
    public RideCallRecord maxSpeedRecord;
    public RideCallRecord callEndRecord;

    /**
     * The three call records are created once and reused across calls; finishCallRecords clears
     * them instead of replacing them.
     */
    public RenneTixTracker() {
        uploadIntervalMs = TimeUnit.SECONDS.toMillis(DEFAULT_UPLOAD_INTERVAL_SECONDS);
        analysisIntervalMs = TimeUnit.SECONDS.toMillis(DEFAULT_ANALYSIS_INTERVAL_SECONDS);
        overSpeedChecker = new RideChecker();
        overSpeedQueue = new ConcurrentLinkedQueue<>();
        locationBuffer = new LocationBuffer();
        started = false;

        callStartRecord = new RideCallRecord(1);
        maxSpeedRecord = new RideCallRecord(3);
        callEndRecord = new RideCallRecord(2);

        // Each message posts itself again after running, so a single start keeps both cycles going
        // until clearState removes all messages. Each re-post reads the interval fields at that
        // moment, so values set by init apply from the next post.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPLOAD_OVER_SPEED:
                        uploadOverSpeedRecords();
                        sendEmptyMessageDelayed(MSG_UPLOAD_OVER_SPEED, uploadIntervalMs);
                        break;
                    case MSG_COLLECT_OVER_SPEED:
                        collectOverSpeedRecords();
                        sendEmptyMessageDelayed(MSG_COLLECT_OVER_SPEED, analysisIntervalMs);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void start() {
        // The check fails when init has not yet set the context.
        Asserts.check(context != null, this + "未初始化，检查SafeRideTracker.init是否调用");
        if (!RenneTixConfig.getInstance().isRenneTixEnabled()) {
            return;
        }

        // started stops the listener from being registered twice, and the hasMessages checks stop
        // a second schedule from doubling either cycle.
        if (started) {
            return;
        }
        started = true;
        CallStateMonitor.getInstance().register(context, this);

        if (!handler.hasMessages(MSG_COLLECT_OVER_SPEED)) {
            handler.sendEmptyMessageDelayed(MSG_COLLECT_OVER_SPEED, analysisIntervalMs);
        }

        if (!handler.hasMessages(MSG_UPLOAD_OVER_SPEED)) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD_OVER_SPEED, uploadIntervalMs);
        }
    }

    public void stop() {
        // When the toggle reports disabled, stop returns without clearing state or unregistering.
        if (!RenneTixConfig.getInstance().isRenneTixEnabled()) {
            return;
        }
        clearState();
        CallStateMonitor.getInstance().unregister(this);
        started = false;
    }

    public final void clearState() {
        overSpeedQueue.clear();
        locationBuffer.clear();

        // Passing null removes every pending message and callback of this handler, which ends both
        // periodic cycles.
        handler.removeCallbacksAndMessages(null);
    }

    public final void finishCallRecords() {
        // Reports only when a call start was recorded and the peak's time lies between the start
        // and end times. For example, start 100, peak 150 and end 200 qualifies, while a peak at
        // 250 does not. In every case the records are reset for the next call.
        if (callStartRecord.time > 0
                && maxSpeedRecord.time >= callStartRecord.time
                && maxSpeedRecord.time <= callEndRecord.time) {
            List<RideCallRecord> callRecords = new ArrayList<>(3);
            callRecords.add(callStartRecord);
            callRecords.add(maxSpeedRecord);
            callRecords.add(callEndRecord);
            // Without a track configuration there is no user id to report under, so the records
            // are only cleared.
            if (TrackManager.getInstance().getConfig() != null) {
                overSpeedChecker.reportCallRecords(TrackManager.getInstance().getConfig().getUser().getId(), callRecords);
            }
        }

        callStartRecord.clear();
        maxSpeedRecord.clear();
        callEndRecord.clear();
    }

    public final void updateMaxSpeedRecord() {
        // Using >= means a later sample at an equal speed moves the peak to the newer position.
        if (speed >= maxSpeedRecord.speed) {
            maxSpeedRecord.update(speed, latitude, longitude);
        }
    }

    public boolean shouldTrackCall() {
        // Relies on the flag from the latest getValidLocations, so a call that starts while the
        // recent batch was empty, too slow on average or had a sample over the maximum is not
        // tracked.
        return isStarted() && locationBuffer != null && locationBuffer.isValid();
    }

    @Override
    public void onCallRinging(String phoneNum) {
    }

    @Override
    public void onCallStarted(String phoneNum) {
        if (shouldTrackCall()) {
            callInProgress = true;
            callStartRecord.update(speed, latitude, longitude);
        }
    }

    @Override
    public void onCallEnded(boolean callIn) {
        // Only a call that passed shouldTrackCall when it started produces records; callInProgress
        // is reset either way.
        if (callInProgress) {
            callEndRecord.update(speed, latitude, longitude);
            finishCallRecords();
        }
        callInProgress = false;
    }

    public final void collectOverSpeedRecords() {
        // The result is either a new empty list or the buffer's own list, so the sort below
        // reorders the buffer, which is cleared at the end of the pass.
        List<ILocation> locations = locationBuffer.getValidLocations();

        List<RideOverSpeedRecord> records = new ArrayList<>(10);

        // Caps the records from one pass at the analysis duration in seconds, for example 10
        // records for a 10-second duration.
        int limit = (int) (RenneTixConfig.getInstance().getAnalysisDurationSeconds());

        // Sorts ascending by speed with ties broken by timestamp, so the loop meets the slower
        // over-threshold samples first and the cap keeps those.
        Collections.sort(locations, new Comparator<ILocation>() {
            @Override
            public int compare(ILocation location, ILocation t1) {
                if (location.getSpeed() > t1.getSpeed()) {
                    return 1;
                } else if (location.getSpeed() < t1.getSpeed()) {
                    return -1;
                } else {
                    if (location.getTimeStamp() > t1.getTimeStamp()) {
                        return 1;
                    } else if (location.getTimeStamp() < t1.getTimeStamp()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });

        for (ILocation l : locations) {
            double speed = l.getSpeed() * 3.6;
            // With a 30 km/h threshold, 8.5 m/s (30.6 km/h) is recorded, while 8 m/s (28.8 km/h)
            // is not.
            if (speed > RenneTixConfig.getInstance().getSpeedOverKmh()) {
                RideOverSpeedRecord record = new RideOverSpeedRecord();
                record.lat = l.getLatitude();
                record.lng = l.getLongitude();
                record.speed = l.getSpeed() * 3.6;
                record.time = l.getTimeStamp();
                record.accuracy = l.getAccuracy();
                records.add(record);
                if (records.size() >= limit) {
                    break;
                }
            }
        }

        // Records accumulate until the upload cycle drains the queue, and clearing the buffer
        // starts the next window empty.
        overSpeedQueue.addAll(records);

        locationBuffer.clear();
    }

    public void onLocationChanged(Location l) {
        locationBuffer.add(l);

        // m/s to km/h
        this.speed = l.getSpeed() * 3.6;
        this.latitude = l.getLatitude();
        this.longitude = l.getLongitude();

        // The call state is polled here too, so a hang-up still closes the records even without an
        // onCallEnded. In that case the end record is stamped with the latest sample.
        if (callInProgress) {
            // The peak is updated with this sample before the ended check, so the last sample can
            // serve as both the peak and the end.
            refreshRideState();
            updateMaxSpeedRecord();
            if (!callInProgress) {
                callEndRecord.update(speed, latitude, longitude);
                finishCallRecords();
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    public final void uploadOverSpeedRecords() {
        if (TrackManager.getInstance().getConfig() != null) {
            // A snapshot of the queue is reported and the queue is then cleared. Without a track
            // configuration the records stay queued and accumulate until a later upload.
            ArrayList<RideOverSpeedRecord> records = new ArrayList<>(overSpeedQueue);
            overSpeedChecker.reportOverSpeedRecords(TrackManager.getInstance().getConfig().getUser().getId(), records);
            overSpeedQueue.clear();
        }
    }

    public final void refreshRideState() {
        // Without a context, the previous call state stays unchanged.
        if (context != null) {
            boolean inCall = CallStateMonitor.getInstance().isInCall(context);
            callInProgress = inCall;
        }
    }

    public void init(Context context) {
        // The config is synced before the intervals are read, so the intervals take the remote
        // values.
        RenneTixConfig.getInstance().syncConfig();
        this.context = context;

        overSpeedChecker.init(context);

        // Converts seconds to handler delays, for example 10 s to 10000 ms.
        analysisIntervalMs = TimeUnit.SECONDS.toMillis(RenneTixConfig.getInstance().getAnalysisDurationSeconds());
        uploadIntervalMs = TimeUnit.SECONDS.toMillis(RenneTixConfig.getInstance().getUploadCacheDurationSeconds());
    }

}
