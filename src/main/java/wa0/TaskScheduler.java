package wa0;

import xa0.SchedulerImpl;

public class TaskScheduler {
    public SchedulerImpl impl = new SchedulerImpl();

    public Scheduler getScheduler() {
        return impl;
    }

    // Marks the scheduler as drained and runs every scheduled action once.
    public void runAll() {
        // The drained flag is read before taking the lock, so a concurrent runAll may still enter
        // and wait on it.
        SchedulerImpl impl = this.impl;
        if (!impl.drained) {
            synchronized (impl.lock) {
                // Set before running actions so a second runAll skips the queue.
                impl.drained = true;
                for (Runnable action : impl.actions) {
                    action.run();
                }
            }
        }
    }
}
