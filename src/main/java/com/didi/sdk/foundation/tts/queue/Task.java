/*
 * Each task carries a payload, a priority and an optional callback, and the pool sets its id, pool
 * and timeout after construction. The three volatile flags are set from any thread and read by the
 * dispatcher: started by onStart, discarded by finishCurrent, and cancelled by cancel. The
 * callback hears onStart with the task's hash code, then onResult, or onCancel if the queue drops
 * the task.
 */
package com.didi.sdk.foundation.tts.queue;

import java.util.concurrent.TimeUnit;

import tp.PlayCallback;
import vp.TaskPool;

/**
 * One queued playback. The dispatcher thread calls onStart, play (which blocks until the playback
 * ends) and onFinish; finishCurrent ends it early, whether it is playing or still queued. Higher
 * priorities come out of the queue first, equal ones in the order they were given ids.
 */
public abstract class Task<I, O> implements Comparable<Task<?, ?>> {
    public String label;
    protected final I input;
    protected final Priority priority;
    protected final PlayCallback callback;
    private final long createdAt = System.currentTimeMillis();
    private long timeoutMillis;
    private int id;
    private TaskPool taskPool;
    private volatile boolean started;
    private volatile boolean cancelled;
    private volatile boolean discarded;

    protected Task(I input, Priority priority, PlayCallback callback) {
        this.input = input;
        this.priority = priority;
        this.callback = callback;
    }

    /** Plays and returns once the playback has ended. */
    public abstract void play() throws InterruptedException;

    /** Stops the playback that play is waiting on. */
    protected abstract void stopPlaying();

    public Priority getPriority() {
        return priority;
    }

    public String getDescription() {
        return String.valueOf(input);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTaskPool(TaskPool taskPool) {
        this.taskPool = taskPool;
    }

    public void setTimeout(long timeout, TimeUnit unit) {
        this.timeoutMillis = unit.toMillis(timeout);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Waited in the queue longer than its playing time allows. */
    public boolean isTimeout() {
        // A timeout of 0 or less means none; with 5 seconds set, a task made at t counts as timed
        // out from just after t + 5000 ms.
        return timeoutMillis > 0 && System.currentTimeMillis() - createdAt > timeoutMillis;
    }

    /** Waited in the queue longer than the pool's default timeout. */
    public boolean isExpired() {
        return System.currentTimeMillis() - createdAt > TaskPool.DEFAULT_TIMEOUT;
    }

    public boolean isDiscarded() {
        return discarded;
    }

    public void cancel() {
        cancelled = true;
        // Cancelling also discards, so onFinish then reports false.
        finishCurrent();
    }

    public void onDropped() {
        if (callback != null) {
            callback.onCancel(hashCode());
        }
    }

    public void onStart() {
        started = true;
        if (callback != null) {
            callback.onStart(hashCode());
        }
    }

    public void handleLabel() {
        tp.TtsLogger.info("Task label " + label);
    }

    /** Tells the callback how the playback ended. */
    public void onFinish() {
        if (callback != null) {
            callback.onResult(!discarded && !cancelled);
        }
    }

    public void finishCurrent() {
        discarded = true;
        // A task still queued is only marked; one already playing is stopped, so play returns.
        if (started) {
            stopPlaying();
        }
    }

    @Override
    public int compareTo(Task<?, ?> other) {
        if (priority.getValue() != other.priority.getValue()) {
            // Sorts higher values first: ORDER (3) against NAVI (2) gives 2 - 3 = -1, so ORDER
            // comes first. Equal priorities fall back to the lower id.
            return other.priority.getValue() - priority.getValue();
        }
        return Integer.compare(id, other.id);
    }
}
