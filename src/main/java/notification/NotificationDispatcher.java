/*
 * Holds one process-wide dispatcher that hands its stored ExtendedBuilder and a callback to
 * NotificationSender. Callers set the builder with setBuilder, then call deliver to send on the
 * calling thread or enqueue to send on one background worker. Both paths read the shared builder
 * field.
 */
package notification;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import notification.NotificationBuilders.ExtendedBuilder;
import sender.NotificationSender;

// Class: NotificationDispatcher
// Manages async delivery of notifications via a background thread pool
public class NotificationDispatcher {
    public Executor executor;
    public ExtendedBuilder builder;

    /**
     * INSTANCE is created when Holder is first initialized, on the first getInstance call.
     */
    public static class Holder {
        public static final NotificationDispatcher INSTANCE = new NotificationDispatcher();

        public static NotificationDispatcher getInstance() {
            return INSTANCE;
        }
    }

    // Returns the builder held by the given dispatcher
    public static ExtendedBuilder getBuilder(NotificationDispatcher dispatcher) {
        return dispatcher.builder;
    }

    public static NotificationDispatcher getInstance() {
        return NotificationDispatcher.Holder.getInstance();
    }

    public void enqueue(BuilderCallback callback) {
        // The executor is created on the first enqueue call. It has one thread and a queue of 16.
        // With one task running and 16 waiting, further tasks are silently discarded.
        if (executor == null) {
            executor = new ThreadPoolExecutor(
                    1,
                    1,
                    0,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(16),
                    new ThreadPoolExecutor.DiscardPolicy());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The builder is read when the task runs, not when it is queued, so a later
                // setBuilder call changes what gets sent.
                NotificationSender.getInstance().send(NotificationDispatcher.getBuilder(NotificationDispatcher.this), callback);
            }
        });
    }

    public void deliver(BuilderCallback callback) {
        // Sends synchronously on the caller's thread with the current builder.
        NotificationSender.getInstance().send(this.builder, callback);
    }

    public NotificationDispatcher setBuilder(ExtendedBuilder builder) {
        this.builder = builder;
        return this;
    }
}
