/*
 * Six fixed dispatchers; each lazily owns a HandlerThread and its Handler, except MAIN, whose
 * Handler is on the main looper. post, postDelayed and scheduleWithId start the thread when
 * needed; getHandler, isCurrentThread and remove don't, so they see null while stopped. Thread and
 * handler state is guarded by the instance lock. At stop(), messages already due still run and
 * delayed ones are dropped.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * The location SDK's named worker threads (and the main thread under the same API). A worker's
 * thread starts with start() or the first post, and ends with stop().
 */
public class ThreadDispatcher {
    /**
     * getInstance returns this worker, unlike getDefault, which returns the main thread.
     */
    private static final ThreadDispatcher DEFAULT = new ThreadDispatcher("loc-worker");
    private static final ThreadDispatcher BACKGROUND = new ThreadDispatcher("loc-background");
    private static final ThreadDispatcher FLP = new ThreadDispatcher("loc-flp");
    private static final ThreadDispatcher NET_LOCATION = new ThreadDispatcher("loc-nlp");
    private static final ThreadDispatcher WIFI_STATE = new ThreadDispatcher("loc-wifi-state");
    /**
     * A null name makes this dispatcher run on the main looper, never on its own thread.
     */
    private static final ThreadDispatcher MAIN = new ThreadDispatcher(null);

    private final String name;
    private HandlerThread thread;
    private Handler handler;

    private ThreadDispatcher(String name) {
        this.name = name;
    }

    public static ThreadDispatcher getInstance() {
        return DEFAULT;
    }

    /** The main thread: the manager's "Internal" methods run here (they are marked @MainThread). */
    public static ThreadDispatcher getDefault() {
        return MAIN;
    }

    public static ThreadDispatcher getBackground() {
        return BACKGROUND;
    }

    public static ThreadDispatcher getFlpThread() {
        return FLP;
    }

    public static ThreadDispatcher getNetLocationThread() {
        return NET_LOCATION;
    }

    public static ThreadDispatcher getWifiStateThread() {
        return WIFI_STATE;
    }

    public static ThreadDispatcher getMainInstance() {
        return MAIN;
    }

    public static ThreadDispatcher getMainThread() {
        return MAIN;
    }

    /**
     * Repeat calls do nothing; after stop() a fresh HandlerThread is created.
     */
    public synchronized void start() {
        if (name == null) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            return;
        }
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /** The main thread's dispatcher never stops. */
    public synchronized void stop() {
        if (thread != null) {
            // quitSafely lets messages already due finish and discards later ones.
            thread.quitSafely();
            thread = null;
            // Clearing handler makes isRunning false, and the next post starts a new thread.
            handler = null;
        }
    }

    public synchronized boolean isRunning() {
        return handler != null;
    }

    /**
     * The main dispatcher counts as available even before its handler exists.
     */
    public boolean isAvailable() {
        return name == null || isRunning();
    }

    public boolean isAlive() {
        return isRunning();
    }

    public synchronized Handler getHandler() {
        return handler;
    }

    /**
     * Starts under the same lock, so two first posts create only one thread.
     */
    private synchronized Handler handler() {
        start();
        return handler;
    }

    /**
     * False while stopped, since there is no handler.
     */
    public boolean isCurrentThread() {
        Handler h = getHandler();
        return h != null && h.getLooper().getThread() == Thread.currentThread();
    }

    public boolean post(Runnable runnable) {
        return handler().post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler().postDelayed(runnable, delayMillis);
    }

    /** Posts the task as a message of the given id, so Handler.hasMessages(id) finds it. */
    public boolean scheduleWithId(int id, Runnable runnable, long delayMillis) {
        Handler h = handler();
        // The runnable becomes the message's callback and what carries the id, so hasMessages(id)
        // or removeMessages(id) on the handler finds it, e.g. scheduleWithId(7, task, 500) and
        // hasMessages(7).
        Message message = Message.obtain(h, runnable);
        message.what = id;
        return h.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Never starts a thread; removeCallbacks also removes messages sent by scheduleWithId, since
     * their callback is the same runnable.
     */
    public void remove(Runnable runnable) {
        Handler h = getHandler();
        if (h != null) {
            h.removeCallbacks(runnable);
        }
    }
}
