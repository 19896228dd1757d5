/*
 * Static helpers that post work to the main thread, either at once or after a delay, or hand it to
 * one lazily created background thread.
 */
package quiet;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * Built with the main looper given explicitly, so this class may first load on any thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Executor executor = null;

    public static void runDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public static void runOnMain(Runnable runnable) {
        handler.post(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        if (executor == null) {
            // A single thread, so queued tasks run one at a time in submission order.
            executor = Executors.newSingleThreadExecutor();
        }
        try {
            executor.execute(runnable);
        } catch (Throwable e) {
            // a rejected task is dropped
        }
    }

}
