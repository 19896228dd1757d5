/*
 * Accepts tasks through submit, numbers them, and puts them on a priority queue that one
 * Dispatcher thread drains. insertTask compares the new task with the one being played and,
 * through transitionTable, interrupts it and queues, just queues, or drops the new task. It then
 * sets a text task's timeout from the text length. restart tears the old dispatcher down with
 * reset and starts a new one over the same queue; submit calls it whenever the dispatcher reports
 * it is not started.
 */
package vp;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;
import com.didi.sdk.foundation.tts.task.TextTask;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tp.TtsLogger;

public final class TaskPool {
    public static final float DEFAULT_RATE = 0.6F;
    /**
     * The constructor calls restart, so loading the class starts a dispatcher thread.
     */
    public static final TaskPool instance = new TaskPool();
    // Rows: same, higher, lower priority than the running task; columns: new task priority.
    // 1 interrupts the running task and queues, 0 queues, -1 drops the new task.
    public static final int[][] transitionTable = {new int[]{1, 0, 1, 0, 0}, new int[]{1, 1, 1, 1, 1}, new int[]{-1, 0, -1, 0, 0}};
    public Dispatcher dispatcher;
    public final AtomicInteger idCounter = new AtomicInteger();
    /**
     * Ordered by Task's natural ordering; every new Dispatcher receives this same queue object.
     */
    public final PriorityBlockingQueue<Task<?, ?>> queue = new PriorityBlockingQueue<>();
    public boolean running = false;
    public static float secondsPerChar = 0.6f;
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int millisPerSecond = 1000;

    public TaskPool() {
        restart();
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static TaskPool getInstance() {
        return instance;
    }

    public final <I, O> Task<I, O> insertTask(Task<I, O> task) {
        int transition = 0;
        Task<?, ?> currentTask = dispatcher.getCurrent();
        if (currentTask != null) {
            Priority taskPriority = task.getPriority();
            Priority currentTaskPriority = currentTask.getPriority();
            // Row 0 when the priority values are equal, 1 when the new value is greater, 2 when it
            // is smaller.
            if (taskPriority.getValue() > currentTaskPriority.getValue()) {
                transition = 1;
            } else if (taskPriority.getValue() != currentTaskPriority.getValue()) {
                transition = 2;
            }
            // The priority value must be 0 to 4 to index a column. Example: running value 2 and
            // new value 3 give row 1, column 3, entry 1, which interrupts the running task; new
            // value 1 against 2 gives row 2, column 1, entry 0, a plain enqueue.
            transition = transitionTable[transition][task.getPriority().getValue()];
            TtsLogger.info("TaskPool currentTaskPriority:" + currentTaskPriority + ", taskPriority:" + taskPriority + "，状态 " + transition + "， size " + queue.size());
            if (transition == 1) {
                TtsLogger.info("TaskPool: data break");
                currentTask.finishCurrent();
                queue.add(task);
            }
            if (transition == -1) {
                TtsLogger.info("TaskPool: data throw");
            }
        }
        // Reached with 0 both when nothing is running and when the table says enqueue; with -1 the
        // task is never queued but is still returned.
        if (transition == 0) {
            queue.add(task);
        }
        if (task instanceof TextTask) {
            String text = ((TextTask) task).getText();
            // Seconds are ceil(0.6 × length), so 7 characters give ceil(4.2) = 5, i.e. 5000 ms;
            // null text uses 30000 as the seconds value, giving 30,000,000 ms.
            double timeout = text != null ? Math.ceil(secondsPerChar * text.length()) : 30000.0f;
            task.setTimeout((long) (millisPerSecond * timeout), TimeUnit.MILLISECONDS);
        }
        return task;
    }

    /**
     * Interrupts the old dispatcher without waiting for it. Queued tasks are discarded without
     * being notified, and ids start again from 1.
     */
    public synchronized void reset() {
        running = false;
        if (dispatcher != null) {
            dispatcher.requestStop();
        }
        queue.clear();
        idCounter.set(0);
        TtsLogger.info("TaskPool: stop thread");
    }

    public void stopMatching(TaskFilter filter) {
        synchronized (queue) {
            if (filter != null) {
                // If the running task matches, only it is stopped; queued tasks are checked only
                // when it does not match.
                if (!stopCurrent(filter)) {
                    for (Task<?, ?> task : queue) {
                        if (filter.matches(task)) {
                            task.finishCurrent();
                        }
                    }
                }
            }
        }
    }

    public void stopAll() {
        TtsLogger.info("TaskPool stop all task");
        stopCurrent(null);
        for (Task<?, ?> task : queue) {
            if (!TextUtils.isEmpty(task.getDescription())) {
                boolean timestampToOuter = task instanceof TextTask;
            }
        }
        queue.clear();
    }

    public List<Task<?, ?>> getTasks() {
        return findTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                return true;
            }
        });
    }

    public final boolean stopCurrent(TaskFilter filter) {
        Task<?, ?> runningTask;
        if (dispatcher != null && (runningTask = dispatcher.getCurrent()) != null && (filter == null || filter.matches(runningTask))) {
            runningTask.finishCurrent();
            return true;
        }
        return false;
    }

    @Nullable
    public <I, O> Task<I, O> submit(Task<I, O> task) {
        if (!isDispatcherAlive()) {
            // A restart clears everything still queued, and it runs even before the null check.
            restart();
        }
        if (task == null) {
            return null;
        }
        if (!running) {
            return null;
        }
        if (task.getPriority().getValue() == Priority.INVALID.getValue()) {
            return null;
        }
        task.setTaskPool(this);
        task.setId(nextId());
        return insertTask(task);
    }

    public void stopByTag(final Object tag) {
        TtsLogger.info("TaskPool stop by tag " + tag);
        stopMatching(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                // A null tag matches nothing; otherwise a task matches when its hashCode equals
                // the tag, so only an Integer tag can match.
                if (TaskPool.objectsEqual(tag, null)) {
                    return false;
                }
                return TaskPool.objectsEqual(tag, task.hashCode());
            }
        });
    }

    public final synchronized void restart() {
        reset();
        try {
            this.dispatcher = new Dispatcher(this.queue);
            // If start throws, reset leaves running false, so submit returns null.
            this.dispatcher.start();
            this.running = true;
        } catch (Exception e) {
            TtsLogger.error("TaskPool: failed to start thread. ", e);
            reset();
        }
    }

    public List<Task<?, ?>> findTasks(TaskFilter filter) {
        // Copies the matches, so callers can iterate while the queue changes; the
        // PriorityBlockingQueue iterator does not follow priority order.
        List<Task<?, ?>> result = new LinkedList<>();
        synchronized (this.queue) {
            for (Task<?, ?> task : this.queue) {
                if (filter.matches(task)) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    public List<Task<?, ?>> findTasksByTag(final Object tag) {
        return findTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                return TaskPool.objectsEqual(task.hashCode(), tag);
            }
        });
    }

    public final boolean isDispatcherAlive() {
        if (this.dispatcher != null && this.dispatcher.isStarted()) {
            return true;
        }
        TtsLogger.info("TaskPool:  restart thread");
        return false;
    }

    public final int nextId() {
        return this.idCounter.incrementAndGet();
    }

    public static abstract interface TaskFilter {
        abstract boolean matches(Task<?, ?> task);
    }

}
