/*
 * Static helpers that run Runnables on the main thread through one shared Handler bound to the
 * main Looper. Work can run inline, be queued, be delayed, or be tagged with a what code so it can
 * later be cancelled as a group.
 */
package o5;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadExecutor {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            // Runs synchronously when the caller is already on the main thread; from any other
            // thread it posts and returns at once.
            if (Looper.myLooper() == mainHandler.getLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    public static void postWhat(int what, Runnable runnable, long delayMilliseconds) {
        // Null runnables and negative delays are dropped silently, the same as in postDelayed.
        if (runnable != null && delayMilliseconds >= 0) {
            Handler handler = mainHandler;
            // Obtaining the message with a callback makes the handler run the runnable; setting
            // what lets removeMessages cancel it, e.g. postWhat(7, r, 500) followed by
            // removeMessages(7) within 500 ms prevents r from running.
            Message message = Message.obtain(handler, runnable);
            message.what = what;
            handler.sendMessageDelayed(message, delayMilliseconds);
        }
    }

    public static void removeMessages(int what) {
        mainHandler.removeMessages(what);
    }

    public static Looper getLooper() {
        return mainHandler.getLooper();
    }

    public static void postDelayed(Runnable runnable, long delayMilliseconds) {
        if (runnable != null && delayMilliseconds >= 0) {
            mainHandler.postDelayed(runnable, delayMilliseconds);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
