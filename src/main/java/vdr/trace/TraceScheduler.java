/*
 * A process-wide singleton that posts a self-repeating task on the trace handler, making
 * VdrDataSender start a new file each period. setHandler must run before scheduleTask, because
 * without a handler the call does nothing.
 */
package vdr.trace;

import android.content.Context;
import android.os.Handler;

/** Runs the trace's periodic task on the trace thread: every period the records begin a new file. */
public class TraceScheduler {
    private static volatile TraceScheduler instance;
    private final Context context;
    private Handler handler;
    private Runnable task;

    private TraceScheduler(Context context) {
        this.context = context;
    }

    public static TraceScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceScheduler.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton does not hold a passed
                    // activity.
                    instance = new TraceScheduler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Every periodMs (from now) the sender rotates its file; a later call replaces the earlier task. */
    public synchronized void scheduleTask(final long periodMs) {
        // The task captures this handler, so a later setHandler does not move a task already
        // posted.
        final Handler h = handler;
        if (h == null) {
            return;
        }
        if (task != null) {
            h.removeCallbacks(task);
        }
        task = new Runnable() {
            @Override
            public void run() {
                VdrDataSender.getInstance(context).rotate();
                // Reposting keeps the cycle going: with 60000 ms, rotations come 1, 2, 3 minutes
                // after scheduling, the first a full period later.
                h.postDelayed(this, periodMs);
            }
        };
        h.postDelayed(task, periodMs);
    }
}
