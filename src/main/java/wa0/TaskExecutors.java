/*
 * Process-wide holder of three executors (background, inline and main), created once when the
 * class loads and reached through static getters.
 */
package wa0;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import xa0.ExecutorFactory;

public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();

    public final ExecutorService backgroundExecutor = ExecutorFactory.backgroundExecutor();
    public final Executor inlineExecutor = new InlineExecutor();
    public final Executor mainExecutor = ExecutorFactory.mainExecutor();

    public static Executor getInlineExecutor() {
        return instance.inlineExecutor;
    }

    public static Executor getMainExecutor() {
        return instance.mainExecutor;
    }

    public static ExecutorService getBackgroundExecutor() {
        return instance.backgroundExecutor;
    }

    /**
     * Runs each command on the calling thread before execute returns, so there is no thread switch
     * and no queueing.
     */
    public static final class InlineExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            command.run();
        }
    }
}
