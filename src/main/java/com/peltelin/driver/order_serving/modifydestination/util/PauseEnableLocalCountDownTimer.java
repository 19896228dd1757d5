/*
 * Counts down whole seconds on the main thread, telling the callback the milliseconds left about
 * once a second and 0 at the end. start turns the remainder into a deadline on the uptime clock
 * and posts the tick runnable, which posts itself again. pause turns the deadline back into a
 * remainder. The running flag is shared by all methods, so a tick already in the queue does
 * nothing after pause or cancel.
 */
package com.peltelin.driver.order_serving.modifydestination.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down of whole seconds on the main thread that can be paused and resumed: it tells the
 * callback the time left once a second, and 0 when the time is up.
 */
public class PauseEnableLocalCountDownTimer {

    private static final long TICK_MS = 1000L;

    /** Told the milliseconds left on every tick; 0 means the count-down has run out. */
    public interface OnTimeTickCallback {
        void onTimeTick(long millisUntilFinished);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnTimeTickCallback callback;
    private long remainingMs;
    private long deadline;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // uptimeMillis stops during deep sleep, so time asleep is not counted against the
            // deadline.
            long left = Math.max(0L, deadline - SystemClock.uptimeMillis());
            // Under half a tick counts as done. Resumed with 1700 ms left, the ticks report 1700,
            // then 700, then 0 after 700 ms more.
            if (left < TICK_MS / 2) {
                running = false;
                remainingMs = 0L;
                callback.onTimeTick(0L);
                return;
            }
            callback.onTimeTick(left);
            handler.postDelayed(this, Math.min(TICK_MS, left));
        }
    };

    public PauseEnableLocalCountDownTimer(int seconds, OnTimeTickCallback callback) {
        // Negative seconds become 0, and 30 gives 30000 ms; the int is widened by the long
        // multiply.
        this.remainingMs = Math.max(0, seconds) * TICK_MS;
        this.callback = callback;
    }

    /** Starts counting from the full time (or what was left at a pause). */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        deadline = SystemClock.uptimeMillis() + remainingMs;
        // Removing first keeps only one chain of ticks in the queue.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Stops the ticks and keeps the time left for {@link #resume()}. */
    public void pause() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        remainingMs = Math.max(0L, deadline - SystemClock.uptimeMillis());
    }

    public void resume() {
        // After the end or cancel nothing is left, so resume does nothing then.
        if (remainingMs > 0) {
            start();
        }
    }

    /** Stops for good: no tick and no end is told any more. */
    public void cancel() {
        running = false;
        remainingMs = 0L;
        handler.removeCallbacks(tick);
    }
}
