/*
 * Every subclass shares one single-thread executor, so tasks never run in parallel and a slow task
 * delays all later ones. Calling start twice on one object runs it twice.
 */
package o20;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A piece of work that {@link #start()} runs once on the shared background thread, in the order
 * the tasks were started.
 */
public abstract class BackgroundTask implements Runnable {
    private static final ExecutorService EXECUTOR =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("background-task"));

    public void start() {
        EXECUTOR.execute(this);
    }
}
