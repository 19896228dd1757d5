/*
 * Static entry points: ready-made tasks holding a result or exception, blocking waits, running
 * callables on a chosen executor, and combining tasks. Work is delegated to TasksInternal, and
 * submission goes through one shared static instance.
 */
package wa0;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import xa0.TaskImpl;
import xa0.TasksInternal;

public class Tasks {
    public static TasksInternal internal = new TasksInternal();

    public static <TResult> Task<TResult> forResult(TResult result) {
        return TasksInternal.forResult(result);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        // The exception is set before the task is returned, so callers get a task that has already
        // failed.
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setException(e);
        return tcs.getTask();
    }

    public static <TResult> TResult await(Task<TResult> task)
            throws ExecutionException, InterruptedException {
        // This check comes first, so even an already complete task cannot be awaited on the main
        // thread.
        TasksInternal.checkNotMainThread(
                "await must not be called on the UI thread");
        if (task.isComplete())
            return TasksInternal.getResult(task);

        // One waiter is registered as both the completion and the failure listener, and await then
        // blocks on its latch.
        TasksInternal.Waiter waiter = new TasksInternal.Waiter();
        task.addOnCompleteListener(waiter)
                .addOnFailureListener(waiter);

        waiter.latch.await();

        return TasksInternal.getResult(task);
    }

    public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit units)
            throws ExecutionException, InterruptedException, TimeoutException {
        TasksInternal.checkNotMainThread(
                "await must not be called on the UI thread");
        if (!task.isComplete()) {
            TasksInternal.Waiter waiter = new TasksInternal.Waiter();
            task.addOnCompleteListener(waiter)
                    .addOnFailureListener(waiter);

            // A false return means the time ran out before the latch opened; an already complete
            // task skips the wait entirely.
            if (!waiter.latch.await(timeout, units))
                throw new TimeoutException("Timed out waiting for Task");
        }
        return TasksInternal.getResult(task);
    }

    public static <TResult> Task<TResult> call(
            Executor executor, Callable<TResult> callable) {
        return internal.submitTask(executor, callable);
    }

    public static <TResult> Task<TResult> callInline(
            Callable<TResult> callable) {
        // The inline executor runs the submitted work on the calling thread, unlike the background
        // executor that callAsync uses.
        return internal.submitTask(TaskExecutors.getInlineExecutor(), callable);
    }

    public static <TResult> Task<TResult> callAsync(
            Callable<TResult> callable) {
        return internal.submitTask(TaskExecutors.getBackgroundExecutor(), callable);
    }

    public static <TResult> Task<List<TResult>> whenAllResult(
            Collection<? extends Task<TResult>> tasks) {
        return TasksInternal.whenAllResults(tasks);
    }

    public static <TResult> Task<List<TResult>> whenAllResult(Task<?>... tasks) {
        // The varargs are wrapped in a fixed-size list view; passing no arguments gives an empty
        // list.
        return TasksInternal.whenAllResults(Arrays.asList(tasks));
    }

    public static Task<Void> whenAllVoid(Collection<? extends Task<?>> tasks) {
        return TasksInternal.whenAllVoid(tasks);
    }

    public static Task<Void> whenAllVoid(Task<?>... tasks) {
        return TasksInternal.whenAllVoid(Arrays.asList(tasks));
    }

    public static Task<List<Task<?>>> whenAllList(Collection<? extends Task<?>> tasks) {
        return TasksInternal.whenAllList(tasks);
    }

    public static Task<List<Task<?>>> whenAllList(Task<?>... tasks) {
        return TasksInternal.whenAllList(Arrays.asList(tasks));
    }

    public static <TResult> Task<TResult> create() {
        // Unlike a TaskCompletionSource built with no arguments, this task is initialized before
        // it is returned.
        TaskImpl<TResult> impl = new TaskImpl<>();
        impl.initialize();
        return impl;
    }
}
