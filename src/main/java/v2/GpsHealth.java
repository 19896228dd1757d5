/*
 * Counts GPS quality problems over an interval and reports them. handleEvent sends weak-signal
 * events to a counter and delay events to a running lag sum. markStart stamps the interval start,
 * and flushStats writes the totals into the caller's map, clears them and sends the map as a stats
 * event.
 */
package v2;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.StatsReporter;

import java.util.Map;

/**
 * All call of this class must be done in the same thread.
 *
 */
public final class GpsHealth {

    public static final int GPS_WEAK = 1;
    public static final int GPS_DELAY = 2;

    public long weakGpsCount = 0, lagTotal = 0, lagCount = 0, startTime = 0;

    public void handleEvent(int what, @Nullable Object obj) {
        switch (what) {
            case GPS_WEAK:
                addWeakGps();
                break;
            case GPS_DELAY:
                // Delay events whose payload is not a Long are dropped.
                if (obj instanceof Long)
                    addLag((Long) obj);
                break;
        }
    }

    public void addWeakGps() {
        this.weakGpsCount++;
    }

    public void flushStats(Map<String, Long> params, String eventId) {
        if (null == params) {
            HWLog.e("nv", "Gps Health is null.");
            return;
        }
        params.put("weak_gps", weakGpsCount);
        // The average uses integer division and is -1 when no lag arrived; lags 30 and 45 give 37.
        params.put("lag_av", lagCount == 0 ? -1 : lagTotal / lagCount);
        params.put("lag_cnt", lagCount);
        // 统计开始时的时间 ms
        params.put("start_time", startTime);
        params.put("end_time", SystemClock.elapsedRealtime());
        // After this reset, startTime stays 0 until markStart is called again.
        weakGpsCount = 0;
        lagCount = 0;
        lagTotal = 0;
        startTime = 0;
        StatsReporter.trackEvent(eventId, params);
    }

    public void addLag(long lag) {
        lagTotal += lag;
        lagCount++;
    }

    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }
}
