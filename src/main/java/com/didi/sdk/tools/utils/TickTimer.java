/*
 * Runs a countdown on the main looper. start clamps the end time against overflow and posts the
 * first tick at once. Each tick calls onTick and reposts itself until the end time, then calls
 * onFinish. The cancelled flag is read before and after onTick, so a cancel from inside onTick
 * ends the chain.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** A countdown on the main thread: onTick every interval until the time is up, then onFinish; a very long time never overflows. */
public abstract class TickTimer {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopAt;
    private boolean cancelled;

    public TickTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.interval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized TickTimer start() {
        cancelled = false;
        long now = SystemClock.elapsedRealtime();
        // A duration of Long.MAX_VALUE stays at Long.MAX_VALUE, so such a timer ticks every
        // interval until it is cancelled.
        stopAt = millisInFuture > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopAt - SystemClock.elapsedRealtime();
            // A zero or negative duration finishes on the first tick, with no onTick.
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            if (!cancelled) {
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };
}
