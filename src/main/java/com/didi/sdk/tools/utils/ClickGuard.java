/*
 * Filters out repeat taps with one process-wide timestamp that ClickUtil and ClickUtils share, so
 * a tap counted through any of them blocks the others for the interval.
 */
package com.didi.sdk.tools.utils;

import android.os.SystemClock;

/** Drops a tap that follows the last one too closely (a double tap opening a page twice). */
public final class ClickGuard {
    /** Taps closer than this (ms) count as one. */
    public static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting at -500 lets the first tap pass: elapsed time is never negative, so now minus
     * lastClick is at least 500.
     */
    private static long lastClick = -MIN_INTERVAL_MS;

    private ClickGuard() {
    }

    /** True when this tap comes within MIN_INTERVAL_MS after the last counted one (as AppUtils.isFastClick). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClick && now - lastClick < MIN_INTERVAL_MS) {
            return true;
        }
        // Only counted taps move the mark: taps at 1000, 1300 and 1600 ms give false, true and
        // false.
        lastClick = now;
        return false;
    }
}
