/*
 * Repeats a broadcast that asks for the order state on a main-looper handler, with one pending
 * post at a time. start begins the chain after one interval, refresh fires at once and restarts
 * the interval, and stop cancels the chain.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.foundation.tools.BroadcastUtil;

/**
 * While started, asks the serving screen to query the orders' state ("action.query.orderstate")
 * every {@link #INTERVAL_MS} milliseconds.
 */
public class ServingStatusHelper {

    public static final long INTERVAL_MS = 10_000L;
    public static final String ACTION_QUERY_ORDER_STATE = "action.query.orderstate";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    /**
     * Reposts itself after each broadcast, so a single post keeps the chain going until
     * removeCallbacks drops it.
     */
    private final Runnable query = new Runnable() {
        @Override
        public void run() {
            BroadcastUtil.sendBroadcast(ACTION_QUERY_ORDER_STATE);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public void start() {
        // Guards against a second chain; after refresh, start does nothing because started is
        // already true.
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(query, INTERVAL_MS);
    }

    /** Queries now and starts the interval anew. */
    public void refresh() {
        // Removing first keeps a single pending post; run then broadcasts now and schedules the
        // next one INTERVAL_MS later.
        handler.removeCallbacks(query);
        started = true;
        query.run();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(query);
    }

    public boolean isStarted() {
        return started;
    }
}
