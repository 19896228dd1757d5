/*
 * Holds one Handler bound to the main looper so any thread can schedule Runnables on the UI
 * thread. Each wrapper returns false or does nothing if the public handler field has been set to
 * null.
 */
package com.peltelin.driver.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    public static  Handler handler = new Handler(Looper.getMainLooper());

    public static Object lock = new Object();

    public static final boolean post(Runnable r){
        if(handler ==  null){
            return false;
        }

        return handler.post(r);
    }

    public static final boolean postDelayed(Runnable r,long delayMillis){
        if(handler ==  null){
            return false;
        }

        return handler.postDelayed(r,delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        if(handler == null){
            return;
        }
        handler.removeCallbacks(runnable);
    }

    public static final Handler getHandler() {
        return handler;
    }

    /**
     * Pending posts of r are removed first. Calling repost(r, 500) at 0 ms and again at 300 ms
     * therefore runs r once, at 800 ms.
     */
    public static final boolean repost(Runnable r, long delayMillis) {
        if(handler == null){
            return false;
        }
        handler.removeCallbacks(r);
        return handler.postDelayed(r, delayMillis);
    }
}
