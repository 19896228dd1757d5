/*
 * Runs two daemon threads joined by blocking queues. The first moves each request from the cache
 * queue to the network queue; the second sends one request at a time through the stack and parses
 * the answer. The result then goes to the main thread, which first finishes the request and then
 * calls its listener. start must be called before anything added to cacheQueue moves. Finishing a
 * request releases the requests held back under its cache key into the cache queue.
 */
package com.megvii.liveness;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's request queue: requests wait in the cache queue (nothing is cached, so they go on) or
 * the network queue; a dispatcher thread sends them through the stack and hands each answer or
 * error to the request's listener on the main thread. A request that ends lets the requests held
 * back under its cache key go on.
 */
public class RequestQueue {
    /**
     * Guarded by its own monitor; finish removes a request from it on the main thread.
     */
    public final Set<Request2<?>> currentRequests = new HashSet<>();
    /**
     * Requests held back per cache key, guarded by its own monitor; finish drains a key's whole
     * queue at once.
     */
    public final Map<String, Queue<Request2<?>>> waitingRequests = new HashMap<>();
    public final LinkedBlockingQueue<Request2<?>> cacheQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<Request2<?>> networkQueue = new LinkedBlockingQueue<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();
    public final HttpStack stack;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RequestQueue(HttpStack stack) {
        this.stack = stack;
    }

    public void start() {
        // Moves each request straight from cacheQueue to networkQueue. take blocks while the queue
        // is empty, and an interrupt ends the loop.
        Thread cache = new Thread(() -> {
            try {
                while (true) {
                    networkQueue.put(cacheQueue.take());
                }
            } catch (InterruptedException ignored) {
            }
        }, "liveness-cache-dispatcher");
        // The only sender thread, so requests go out one after another and a slow one delays the
        // rest.
        Thread network = new Thread(() -> {
            try {
                while (true) {
                    send(networkQueue.take());
                }
            } catch (InterruptedException ignored) {
            }
        }, "liveness-network-dispatcher");
        // Daemon threads do not keep the process alive; otherwise the loops run until interrupted.
        cache.setDaemon(true);
        network.setDaemon(true);
        cache.start();
        network.start();
    }

    private <T> void send(Request2<T> request) {
        T response = null;
        Exception error = null;
        try {
            // Network failures, non-2xx answers from the stack and parse exceptions all end up in
            // error.
            response = request.parse(stack.performRequest(request));
        } catch (Exception e) {
            error = e;
        }
        // Copied into effectively final locals so the lambda can capture them.
        T r = response;
        Exception e = error;
        main.post(() -> {
            // finish runs before the listener, so requests held under the same key are requeued
            // before the listener code runs. A request without a listener is still finished.
            finish(request);
            if (request.listener != null) {
                if (e == null) {
                    request.listener.onResponse(r);
                } else {
                    request.listener.onError(e);
                }
            }
        });
    }

    void finish(Request2<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
        // When shouldCache is false, the waiting map is never touched.
        if (request.shouldCache) {
            synchronized (waitingRequests) {
                Queue<Request2<?>> waiting = waitingRequests.remove(request.cacheKey);
                if (waiting != null) {
                    // Every held request goes back through cacheQueue together; for example, three
                    // requests held under one URL all re-enter at once.
                    cacheQueue.addAll(waiting);
                }
            }
        }
    }
}
