/*
 * Keeps a per-day sum of trace time in a singleton: reset starts counting, each isAvailable(true)
 * adds the elapsed stretch, and stop adds the last stretch and saves. init must run first to load
 * the stored day and sum. All state changes are synchronized.
 */
package vdr.trace;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The daily budget of trace time: time counted between checks while tracing adds up per calendar
 * day (kept in preferences) and the trace is available while the sum is below the max duration (ms).
 */
public class TraceTimeLimiter {
    private static final String PREFS = "vdr_trace_limiter";
    private static volatile TraceTimeLimiter instance;
    private final SharedPreferences prefs;
    /**
     * Zero until setMaxDuration is called, so the trace is unavailable before then.
     */
    private long maxDuration;
    private long used;
    private String day;
    /**
     * -1 means not counting; only reset sets a start point.
     */
    private long lastCheck = -1;

    private TraceTimeLimiter(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static TraceTimeLimiter getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceTimeLimiter.class) {
                if (instance == null) {
                    instance = new TraceTimeLimiter(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        // The defaults are today and 0, so a first run starts a fresh day.
        day = prefs.getString("day", today());
        used = prefs.getLong("used", 0);
    }

    public synchronized void setMaxDuration(long duration) {
        maxDuration = duration;
    }

    public synchronized long getMaxDuration() {
        return maxDuration;
    }

    /** Begins counting from now (a new day starts from zero). */
    public synchronized void reset() {
        rollDay();
        lastCheck = SystemClock.elapsedRealtime();
    }

    /** With count, the time since the last check is added first. */
    public synchronized boolean isAvailable(boolean count) {
        // The day rolls before time is added, so a stretch that spans midnight counts wholly to
        // the new day.
        rollDay();
        if (count && lastCheck >= 0) {
            long now = SystemClock.elapsedRealtime();
            // elapsedRealtime ignores wall-clock changes. With max 600000 and used 590000, 15000
            // ms since the last check gives 605000 and false.
            used += now - lastCheck;
            lastCheck = now;
        }
        return used < maxDuration;
    }

    public synchronized void stop() {
        isAvailable(true);
        // After stop, isAvailable(true) adds nothing until reset runs again.
        lastCheck = -1;
        release();
    }

    /** Keeps the day's sum for the next run. */
    public synchronized void release() {
        prefs.edit().putString("day", day).putLong("used", used).apply();
    }

    private void rollDay() {
        String today = today();
        // Days compare as yyyyMMdd strings in the device's time zone.
        if (!today.equals(day)) {
            day = today;
            used = 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
