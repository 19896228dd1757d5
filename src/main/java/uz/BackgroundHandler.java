/*
 * Lazily starts one background HandlerThread with a Handler on its looper, then routes post,
 * postDelayed and removeCallbacks through it, so all posted work runs one task at a time on that
 * thread.
 */
package uz;

import android.os.Handler;
import android.os.HandlerThread;

@Deprecated
public class BackgroundHandler {
    public static volatile Handler handler;

    public static void removeCallbacks(Runnable r) {
        getHandler().removeCallbacks(r);
    }

    public static void post(Runnable r) {
        getHandler().post(r);
    }


    /**
     * This uses double-checked locking. The field is volatile so other threads never see a handler
     * that is only partly built.
     */
    public static Handler getHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread("diface");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }

    public static void postDelayed(Runnable runnable, long delayMilliseconds) {
        getHandler().postDelayed(runnable, delayMilliseconds);
    }
}
