/*
 * Holds one single-thread executor, so the security tracker's tasks run one at a time in
 * submission order on a thread named "security-tracker".
 */
package e50;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread of the security tracker: its database work and checks run there in order. */
public final class ExecutorProvider {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "security-tracker");
        // A daemon thread does not keep the JVM alive when it is idle.
        t.setDaemon(true);
        return t;
    });

    private ExecutorProvider() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
