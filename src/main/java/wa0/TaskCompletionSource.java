/*
 * Producer side of a task: it owns a TaskImpl, hands it out as the Task, and completes it with a
 * result or an exception.
 */
package wa0;

import xa0.TaskImpl;

public class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> impl = new TaskImpl<>();

    public static TaskImpl getImpl(TaskCompletionSource tcs) {
        return tcs.impl;
    }

    public TaskCompletionSource() {
    }

    /**
     * Defers initialize until the scheduler runs the queued action; the no-argument constructor
     * never calls initialize.
     */
    public TaskCompletionSource(Scheduler scheduler) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                getImpl(TaskCompletionSource.this).initialize();
            }
        });
    }

    public Task<TResult> getTask() {
        return impl;
    }

    public void setException(Exception e) {
        impl.setException(e);
    }

    public void setResult(TResult result) {
        impl.setResult(result);
    }
}
