/*
 * The handler is bound to the main looper when the class loads, so anything posted to it runs on
 * the main thread, whichever thread posts it.
 */
package sz;

import android.os.Handler;
import android.os.Looper;

/** The one handler of the main thread. */
public final class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
