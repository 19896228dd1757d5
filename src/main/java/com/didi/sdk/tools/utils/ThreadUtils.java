/*
 * Posts a task to the Schedulers main handler after a delay, and ignores a null task.
 */
package com.didi.sdk.tools.utils;

/** Runs work on the main thread after a delay; {@link Schedulers#cancel} takes it back. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void submitDelayed(Runnable r, long delayMillis) {
        if (r != null) {
            Schedulers.postOnMainDelayed(r, delayMillis);
        }
    }
}
