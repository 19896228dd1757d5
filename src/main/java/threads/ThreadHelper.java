/*
 * Gives out one shared main-thread Handler and one worker Handler. The worker Handler is created
 * on first use and runs on its own HandlerThread.
 */
package threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The one-SDK's main-thread handler and its one worker thread. */
public final class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler work;

    private ThreadHelper() {
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    /**
     * synchronized makes concurrent first callers share a single worker thread. The thread is
     * started once and never quit here, so everything posted to it runs one after another.
     */
    public static synchronized Handler getWorkHandler() {
        if (work == null) {
            HandlerThread thread = new HandlerThread("jalnovel-work");
            thread.start();
            work = new Handler(thread.getLooper());
        }
        return work;
    }
}
