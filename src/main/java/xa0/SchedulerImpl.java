/*
 * The lock, the action list and the drained flag are public so the draining side can share them.
 * schedule checks the flag and queues under the lock, and the flag is volatile, so isDrained sees
 * a change without locking.
 */
package xa0;

import java.util.ArrayList;
import java.util.List;

import wa0.Scheduler;

/** Keeps scheduled actions until TaskScheduler.runAll drains it; later actions run at once. */
public class SchedulerImpl extends Scheduler {
    public final Object lock = new Object();
    public final List<Runnable> actions = new ArrayList<>();
    public volatile boolean drained;

    @Override
    public boolean isDrained() {
        return drained;
    }

    @Override
    public Scheduler schedule(Runnable action) {
        synchronized (lock) {
            if (!drained) {
                actions.add(action);
                return this;
            }
        }
        // Runs outside the lock, so a slow action does not hold up other callers of schedule.
        action.run();
        return this;
    }
}
