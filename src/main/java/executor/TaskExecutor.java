/*
 * Hands every task to one static cached pool, which reuses idle threads and adds new ones without
 * bound while all are busy.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the map's background work (resource downloads) on a shared pool. */
public final class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
