/*
 * Runs a repeating countdown on the main looper. start fixes an end time on the elapsed-realtime
 * clock and schedules a tick, and each tick calls onTick with the time left and reschedules itself
 * until that time passes, then calls onFinish once. The running flag is shared by start, cancel
 * and the tick, so a cancel made inside onTick ends the chain.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread that ticks every interval until the time is up or it is
 * cancelled; a duration of Long.MAX_VALUE ticks until cancelled.
 */
public abstract class CountDownHelper {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onFinish();
                return;
            }
            onTick(left);
            if (running) {
                // The last wait shrinks to what is left: with 1500 left and a 1000 interval it
                // waits 1000, then 500.
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        }
    };

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        long now = SystemClock.elapsedRealtime();
        // Clamps instead of adding when the sum would pass Long.MAX_VALUE. start with 3000 at time
        // 10000 gives 13000, while Long.MAX_VALUE stays Long.MAX_VALUE.
        stopTime = millisInFuture > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millisInFuture;
        running = true;
        // Drops a pending tick so that a restart keeps only one chain running.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, countDownInterval);
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
