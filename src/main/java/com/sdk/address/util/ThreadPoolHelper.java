/*
 * Runs background tasks on two lazily created, shared executors: a single-thread pool for tasks
 * that must run one at a time and a cached pool for independent ones.
 */
package com.sdk.address.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {

    public static volatile ExecutorService fixedPool;
    public static volatile ExecutorService cachedPool;

    public static void executeOnFixedPool(Runnable r) {
        // A pool that was shut down or terminated is replaced, so callers can shut it down and
        // later submit again. With one worker thread, tasks run in submission order.
        if (fixedPool == null || fixedPool.isShutdown() || fixedPool.isTerminated()) {
            fixedPool = Executors.newFixedThreadPool(1, Executors.defaultThreadFactory());
        }
        fixedPool.execute(r);
    }

    public static void executeOnCachedPool(Runnable r) {
        // The cached pool adds threads as tasks arrive and reuses idle ones, so tasks here may run
        // concurrently and in any order.
        if (cachedPool == null || cachedPool.isShutdown() || cachedPool.isTerminated()) {
            cachedPool = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
        }
        cachedPool.execute(r);
    }

}
