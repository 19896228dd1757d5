/*
 * Posts Runnables to the main looper through one shared Handler. post always queues the Runnable
 * and never runs it inline, even when called on the main thread.
 */
package com.peltelin.driver.util;

import android.os.Handler;
import android.os.Looper;

/** Hands work to the main thread. */
final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
