/*
 * Static helpers that create, wait on and combine tasks built on TaskImpl. submitTask runs a
 * callable on an executor and completes a new task with its value or exception. The whenAll
 * combinators count completions across a collection and complete one result task when the last
 * finishes. Waiter opens a latch on completion or failure, so a thread can block on the latch
 * until a task ends.
 */
package xa0;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import wa0.OnCompleteListener;
import wa0.OnFailureListener;
import wa0.Task;

/** The work behind wa0.Tasks. */
public class TasksInternal {

    /** Opens its latch when the task it listens to finishes, either way. */
    public static class Waiter implements OnCompleteListener, OnFailureListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onComplete(Task task) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            latch.countDown();
        }
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskImpl<TResult> impl = new TaskImpl<>();
        impl.setResult(result);
        return impl;
    }

    public static void checkNotMainThread(String message) {
        // Compares loopers, so any thread other than the main thread passes, including one with no
        // looper; only the main thread throws.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        // Expects a complete task: an incomplete one is neither successful nor canceled and falls
        // through to an ExecutionException with a null cause.
        if (task.isSuccessful()) return task.getResult();
        if (task.isCanceled()) throw new CancellationException("Task is already canceled");
        throw new ExecutionException(task.getException());
    }

    public <TResult> Task<TResult> submitTask(Executor executor, final Callable<TResult> callable) {
        final TaskImpl<TResult> impl = new TaskImpl<>();
        // The task is returned before the callable runs; its outcome is set later on the
        // executor's thread.
        executor.execute(() -> {
            TResult value;
            try {
                value = callable.call();
            } catch (Exception e) {
                impl.setException(e);
                return;
            }
            impl.setResult(value);
        });
        return impl;
    }

    /** Calls done once every task of the collection has finished. */
    private static void whenAll(final Collection<? extends Task<?>> tasks, final Runnable done) {
        // An empty collection finishes at once on the caller's thread, so whenAllVoid succeeds
        // with null and whenAllResults gives an empty list.
        if (tasks.isEmpty()) {
            done.run();
            return;
        }
        // Counts down once per task. With three tasks, the third completion, on whichever thread
        // finishes last, brings left to 0 and runs done.
        final AtomicInteger left = new AtomicInteger(tasks.size());
        for (Task<?> t : tasks) {
            ((Task) t).addOnCompleteListener(task -> {
                if (left.decrementAndGet() == 0) done.run();
            });
        }
    }

    private static Exception firstFailure(Collection<? extends Task<?>> tasks) {
        for (Task<?> t : tasks) {
            // Checked in collection order, so the first canceled or failed task in the collection
            // decides the error, even if another failed earlier in time.
            if (t.isCanceled()) return new CancellationException("Task is already canceled");
            if (t.getException() != null) return t.getException();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <TResult> Task<List<TResult>> whenAllResults(final Collection<? extends Task<?>> tasks) {
        final TaskImpl<List<TResult>> impl = new TaskImpl<>();
        whenAll(tasks, () -> {
            Exception e = firstFailure(tasks);
            if (e != null) {
                impl.setException(e);
                return;
            }
            List<TResult> results = new ArrayList<>();
            // Results keep the collection's order, not the order of completion; the cast is
            // unchecked, so a wrong TResult only fails where a result is used.
            for (Task<?> t : tasks) results.add((TResult) t.getResult());
            impl.setResult(results);
        });
        return impl;
    }

    public static Task<Void> whenAllVoid(final Collection<? extends Task<?>> tasks) {
        final TaskImpl<Void> impl = new TaskImpl<>();
        whenAll(tasks, () -> {
            Exception e = firstFailure(tasks);
            if (e != null) impl.setException(e);
            else impl.setResult(null);
        });
        return impl;
    }

    public static Task<List<Task<?>>> whenAllList(final Collection<? extends Task<?>> tasks) {
        final TaskImpl<List<Task<?>>> impl = new TaskImpl<>();
        // Never fails: it succeeds with a copy of the task list whatever the tasks' outcomes, so
        // callers inspect each task themselves.
        whenAll(tasks, () -> impl.setResult(new ArrayList<Task<?>>(tasks)));
        return impl;
    }
}
