/*
 * Hands out the app's shared executors and the single main-thread Handler that all the post and
 * remove methods use. Each executor is built lazily on first use, with double-checked locking on
 * the class. The many run and post methods are thin routes onto these: some to the IO pool, some
 * to the general pool, the rest to the main handler. Removal reaches only tasks posted to the main
 * handler, not work already given to an executor.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared threads: an IO pool, a compute pool, a general pool, a scheduler and the main
 * thread's handler.
 */
public final class Schedulers {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so the double-checked creation in the getters publishes a fully built executor to
     * other threads.
     */
    private static volatile ExecutorService sIo;
    private static volatile ExecutorService sCompute;
    private static volatile ExecutorService sPool;
    private static volatile ScheduledExecutorService sScheduled;

    private Schedulers() {
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive. Each pool numbers its own threads from 1,
            // such as io-1 and io-2.
            t.setDaemon(true);
            return t;
        };
    }

    public static ExecutorService ioExecutor() {
        if (sIo == null) {
            synchronized (Schedulers.class) {
                if (sIo == null) sIo = Executors.newCachedThreadPool(factory("io"));
            }
        }
        return sIo;
    }

    public static ExecutorService computeExecutor() {
        if (sCompute == null) {
            synchronized (Schedulers.class) {
                if (sCompute == null) {
                    // At least two threads: one core gives 2 and eight cores give 8.
                    sCompute = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), factory("compute"));
                }
            }
        }
        return sCompute;
    }

    public static ExecutorService poolExecutor() {
        if (sPool == null) {
            synchronized (Schedulers.class) {
                if (sPool == null) sPool = Executors.newCachedThreadPool(factory("pool"));
            }
        }
        return sPool;
    }

    public static ScheduledExecutorService scheduledExecutor() {
        if (sScheduled == null) {
            synchronized (Schedulers.class) {
                // These two threads serve every periodic task from runPeriodically.
                if (sScheduled == null) sScheduled = Executors.newScheduledThreadPool(2, factory("scheduled"));
            }
        }
        return sScheduled;
    }

    public static Handler mainHandler() {
        return MAIN;
    }

    /** Runs the task on the pool. */
    public static void execute(Runnable r) {
        poolExecutor().execute(r);
    }

    /**
     * Runs on the IO pool at once, with no delay, just like runOnBackground and runInBackground.
     */
    public static void schedule(Runnable r) {
        ioExecutor().execute(r);
    }

    public static void runOnBackground(Runnable r) {
        ioExecutor().execute(r);
    }

    public static void runInBackground(Runnable r) {
        ioExecutor().execute(r);
    }

    /**
     * Goes to the same general pool as execute and runAsync.
     */
    public static void runOnWorker(Runnable r) {
        poolExecutor().execute(r);
    }

    public static void runAsync(Runnable r) {
        poolExecutor().execute(r);
    }

    /** Runs at once when already on the main thread, otherwise posts to it. */
    public static void runOnMainThread(Runnable r) {
        // A caller already on the main thread runs the task before returning, instead of queueing
        // it behind other messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /** The thread that owns callers' state: the main thread, in the order the calls came. */
    public static void executeOnStateThread(Runnable r) {
        // Always posts, even from the main thread, so the task runs after the current one and in
        // posting order.
        MAIN.post(r);
    }

    public static ScheduledFuture<?> runPeriodically(Runnable r, long initialDelayMillis, long periodMillis) {
        // At a fixed rate, runs are timed from the first start rather than from the end of each
        // run. Cancelling the returned future stops them.
        return scheduledExecutor().scheduleAtFixedRate(r, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public static boolean post(Runnable r) {
        // Returns false when the main looper can no longer take messages.
        return MAIN.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return MAIN.postDelayed(r, delayMillis);
    }

    public static boolean postOnMain(Runnable r) {
        return MAIN.post(r);
    }

    public static boolean postOnMainDelayed(Runnable r, long delayMillis) {
        return MAIN.postDelayed(r, delayMillis);
    }

    public static void remove(Runnable r) {
        // Removes every pending main-handler post of this same Runnable; remove, removeCallbacks,
        // removeOnMain and cancel all do this.
        MAIN.removeCallbacks(r);
    }

    public static void removeCallbacks(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static void removeOnMain(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }
}
