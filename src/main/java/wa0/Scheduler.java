/*
 * Queues actions to run later and reports whether it has drained.
 */
package wa0;

public abstract class Scheduler {
    public abstract boolean isDrained();
    public abstract Scheduler schedule(Runnable action);
}
