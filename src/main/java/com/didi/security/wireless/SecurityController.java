/*
 * Runs one background thread that drains two queues, messages and tasks, guarded by queueLock and
 * its condition. Messages are always taken before tasks. init starts the worker once with the
 * first context; until then enqueueMessage and enqueueTask drop their input. stop raises the
 * stopped flag, wakes the worker and empties both queues.
 */
package com.didi.security.wireless;

import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class SecurityController {
    public Context context;
    /**
     * Read only in startWorker, so it must be set before the worker starts to have any effect.
     */
    public static boolean highPriority = false;

    public ReentrantLock queueLock = new ReentrantLock();
    public Condition queueCondition = queueLock.newCondition();
    public volatile boolean stopped = false;

    public Thread workerThread;
    public Queue<SecurityMessage> _messageQueue = new LinkedList<SecurityMessage>();
    public Queue<Runnable> _taskQueue = new LinkedList<Runnable>();

    public static class SingletonClassInstance {
        public static final SecurityController instance = new SecurityController();

        private SingletonClassInstance() {}

        public static SecurityController getInstance() { return instance; } }
    public static SecurityController getInstance() { return  SingletonClassInstance.getInstance(); }


    /**
     * Signalling under the lock wakes the worker if it is waiting in await.
     */
    public void enqueueMessage(SecurityMessage message){
        if (workerThread == null) {
            return;
        }
        queueLock.lock();
        _messageQueue.add(message);
        queueCondition.signal();
        queueLock.unlock();
    }

    public static void setHighPriority(boolean isHighPriority) {
        highPriority = isHighPriority;
    }

    public final void stop() {
        if (workerThread == null) {
            return;
        }
        // The flag is set before the signal so the woken worker sees it and leaves both loops; an
        // item already being run still finishes.
        stopped = true;

        queueLock.lock();
        queueCondition.signal();
        queueLock.unlock();

        _messageQueue.clear();
        _taskQueue.clear();
        workerThread = null;
    }

    public final void startWorker() {
        if (workerThread != null) {
            return;
        }
        stopped = false;
        workerThread = new Thread(workerLoop);
        workerThread.setName("WSGController");

        if (highPriority) {
            workerThread.setPriority(Thread.MAX_PRIORITY);
        }
        workerThread.start();
        Logger.log("Controller", "start only Once");
    }

    /**
     * The wait loop rechecks its condition after each wake-up, so spurious wake-ups simply wait
     * again. Work runs outside the lock, and throwables from it are discarded so the loop keeps
     * going.
     */
    public Runnable workerLoop = new Runnable() {
        @Override
        public void run() {
            while(!stopped) {
                queueLock.lock();

                SecurityMessage message = null;
                Runnable task = null;

                try {
                    while (!stopped && _messageQueue.isEmpty() && _taskQueue.isEmpty()) {
                        queueCondition.await();
                    }

                    if (!_messageQueue.isEmpty()) {
                        message = _messageQueue.poll();
                    } else if (!_taskQueue.isEmpty()) {
                        task = _taskQueue.poll();
                    }
                } catch (InterruptedException ignored) {

                } finally {
                    queueLock.unlock();
                }

                try {
                    if (task != null) {
                        task.run();
                    } else if (message != null) {
                        reportMessage(message);
                    }
                } catch(Throwable ignored) {

                }
            }
        }
    };


    public final void reportMessage(SecurityMessage message) {
        SecurityLib.report(message.msgType, message.bizSource, message.eventType, message.eventData);
    }


    public void enqueueTask(Runnable task) {
        if (workerThread == null) {
            return;
        }
        queueLock.lock();
        _taskQueue.add(task);
        queueCondition.signal();
        queueLock.unlock();
    }


    /**
     * Only the first non-null context is kept; later calls neither replace it nor restart the
     * worker.
     */
    public void init(Context ctx) {
        if (context == null) {
            context = ctx;
            startWorker();
        }
    }

}
