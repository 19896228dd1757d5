/*
 * Builds two executors: a growing pool of named daemon threads for background work, and one that
 * posts onto the main thread's looper.
 */
package xa0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The executors behind TaskExecutors. */
public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static ExecutorService backgroundExecutor() {
        final AtomicInteger n = new AtomicInteger();
        return Executors.newCachedThreadPool(r -> {
            // Every pool has its own counter, so names restart per call: task-bg-1, task-bg-2, and
            // so on.
            Thread t = new Thread(r, "task-bg-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }

    public static Executor mainExecutor() {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posting means a task submitted from the main thread runs later, not inline.
        return handler::post;
    }
}
