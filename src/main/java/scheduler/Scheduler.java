/*
 * Delays become milliseconds by truncation, so 2 SECONDS is 2000 ms and 500 MICROSECONDS is 0 ms,
 * which posts the task with no delay.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/** Runs the web bridges' delayed work on the main thread, where web views may be touched. */
public enum Scheduler {
    Instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        handler.postDelayed(task, unit.toMillis(delay));
    }
}
