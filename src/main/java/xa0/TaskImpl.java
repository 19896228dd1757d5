/*
 * One-shot result holder that setResult, setException or cancel completes exactly once. Listeners
 * added before completion are queued and run on the completing thread; listeners added afterwards
 * run at once on the adding thread. All state sits under one lock, but listeners always run
 * outside it, so they may call back into the task.
 */
package xa0;

import java.util.ArrayList;
import java.util.List;

import wa0.OnCompleteListener;
import wa0.OnFailureListener;
import wa0.OnSuccessListener;
import wa0.Task;

/** The task behind a completion source: holds the outcome and the listeners waiting for it. */
public class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    /**
     * Null until the first listener or initialize, and again after completion; finish takes the
     * list out, so each queued listener runs only once.
     */
    private List<Runnable> pending;
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    /** Prepares the listener list; a task also works when this is never called. */
    public void initialize() {
        synchronized (lock) {
            if (pending == null) pending = new ArrayList<>();
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            // A failed task rethrows its exception wrapped in an unchecked one. A canceled task
            // has no exception and no result, so it returns null here.
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public void setResult(TResult value) {
        finish(value, null, false);
    }

    public void setException(Exception e) {
        finish(null, e, false);
    }

    public void cancel() {
        finish(null, null, true);
    }

    private void finish(TResult value, Exception e, boolean cancel) {
        List<Runnable> run;
        synchronized (lock) {
            // A second completion of any kind throws, so each task can be completed only once, by
            // whichever call comes first.
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
            run = pending;
            pending = null;
        }
        // Listeners run after the lock is released, on this thread, in the order they were added.
        if (run != null) {
            for (Runnable r : run) r.run();
        }
    }

    private void whenDone(Runnable r) {
        synchronized (lock) {
            if (!complete) {
                if (pending == null) pending = new ArrayList<>();
                pending.add(r);
                return;
            }
        }
        // Already complete: the listener runs at once on the calling thread.
        r.run();
    }

    @Override
    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenDone(() -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenDone(() -> {
            // The result is read here without the lock; this only runs after completion, and
            // finish allows no second completion, so the value no longer changes.
            if (isSuccessful()) listener.onSuccess(result);
        });
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenDone(() -> {
            // Cancellation stores no exception, so a canceled task calls neither success nor
            // failure listeners; only complete listeners hear of it.
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }
}
