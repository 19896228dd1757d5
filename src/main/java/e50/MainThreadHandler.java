/*
 * Posts runnables to the main thread through one shared handler, ignoring null runnables.
 */
package e50;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The delay is in milliseconds, counted from the moment of posting.
     */
    public static void postDelayed(Runnable r, long delayMillis) {
        if (r != null) {
            HANDLER.postDelayed(r, delayMillis);
        }
    }

    public static void post(Runnable r) {
        if (r != null) {
            HANDLER.post(r);
        }
    }
}
