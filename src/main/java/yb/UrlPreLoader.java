/*
 * Tracks a preloaded load configuration for a URL through a state field that starts at -1. It also
 * records the creation time of the most recent instance in a shared static. take marks the state
 * as taken and returns the stored configuration. isStarted is true once state has left -1 and is
 * not taken.
 */
package yb;

import android.content.Context;

@Deprecated
public class UrlPreLoader {
    public static final String TAG = "FusionUrlPreLoader";

    public static final short STATE_IDLE = 201;
    public static final short STATE_TAKEN = 202;
    public static final short STATE_READY = 203;

    /**
     * Time the last preloader was created, -1 until then.
     */
    public static long ActivityStart = -1L;

    public Context context;
    public String url;
    public wb.LoadConfig flags;

    public HttpRequest request = null;

    /**
     * Volatile so that isReady, which is not synchronized, sees writes made under the object lock.
     */
    public volatile int state = -1;

    public UrlPreLoader(Context context, String url) {
        this.context = context;
        this.url = url;

        // Every construction overwrites this shared value, whichever instance it belongs to.
        ActivityStart = System.currentTimeMillis();
    }

    public boolean isReady() {
        return state == STATE_READY;
    }

    /**
     * Marks the preloaded result as taken and returns it.
     */
    public synchronized wb.LoadConfig take() {
        state = STATE_TAKEN;
        return flags;
    }

    public synchronized boolean isStarted() {
        return state != -1 && state != STATE_TAKEN;
    }

    public synchronized void release() {

    }
}
