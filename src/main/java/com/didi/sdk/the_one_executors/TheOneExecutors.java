/*
 * Runs IO jobs on one shared cached pool behind a static helper.
 */
package com.didi.sdk.the_one_executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's one set of executors; IO jobs run on a cached pool. */
public final class TheOneExecutors {
    private static final AtomicInteger COUNT = new AtomicInteger();
    /**
     * Threads start on demand and idle ones are reused, with no upper limit. The counter names the
     * first thread TheOneExecutors-io-1.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TheOneExecutors-io-" + COUNT.incrementAndGet());
        // Daemon threads do not keep the process alive on their own.
        t.setDaemon(true);
        return t;
    });

    private TheOneExecutors() {
    }

    public static void executeIOJob(Runnable job) {
        IO.execute(job);
    }
}
