/*
 * Drives a countdown on the main looper. start records an end time, calls onStart and posts a
 * tick. Each tick then either calls onFinish once the time has passed, or calls onTick and posts
 * itself again. The cancelled flag is read first in every tick, so a tick posted from inside
 * onTick after a cancel still stops.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down from a time in the future on the main thread: onStart with the time left, then
 * onTick every interval, then onFinish. Cancelling stops it.
 */
public abstract class CountdownTimer {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopAt;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            // Waits at most the time left. A 2500 ms timer with a 1000 ms interval ticks with 1500
            // and 500 left, then finishes at 2500.
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountdownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public void onStart(long millisUntilFinished) {
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountdownTimer start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        // A zero or negative duration calls onFinish at once on the calling thread, with no
        // onStart or onTick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        onStart(millisInFuture);
        handler.postDelayed(tick, Math.min(interval, millisInFuture));
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
