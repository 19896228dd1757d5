/*
 * One shared Handler on the main Looper; whatever is posted to it runs on the UI thread.
 */
package sf;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static Handler getMainHandler() {
        return HANDLER;
    }
}
