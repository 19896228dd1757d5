/*
 * One shared Handler on the main Looper queues runnables for the main thread; both methods return
 * the Handler's result, which is false when the queue is quitting.
 */
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public final class UiThreadHandler {

    /**
     * Created when the class loads, and safe to build from any thread because the main Looper
     * always exists.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadHandler() {
    }

    public static boolean post(Runnable runnable) {
        return HANDLER.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return HANDLER.postDelayed(runnable, delayMillis);
    }
}
