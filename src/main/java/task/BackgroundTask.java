/*
 * Subclasses supply run(), and execute() queues this very object on the shared IO executor instead
 * of running it on the caller's thread.
 */
package task;

import com.didi.sdk.the_one_executors.TheOneExecutors;

/** A piece of work that execute() hands to the shared IO threads. */
public abstract class BackgroundTask implements Runnable {
    public void execute() {
        TheOneExecutors.executeIOJob(this);
    }
}
