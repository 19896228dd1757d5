/*
 * Lazily created singleton that owns one request queue and feeds requests into it. The queue is
 * built on first use over an HTTPS stack that uses a process-wide TLS socket factory held in
 * SslSocketHolder, and the platform's default hostname verifier. addRequest stamps each request
 * with a retry policy, the queue and a sequence number. Requests that skip the cache go straight
 * to the network queue; cached ones go to the cache queue unless a request with the same cache key
 * is already in flight, in which case they are parked behind it. getInstance must first be called
 * with a non-null context; until then no queue can be built.
 */
package com.megvii.liveness;

import android.content.Context;

import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.Queue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class RequestManager2 {
    public static RequestManager2 instance;
    public RequestQueue requestQueue;
    /**
     * Static and set to the application context, so the singleton never holds on to an Activity; a
     * null constructor context throws NullPointerException.
     */
    public static Context appContext;
    /**
     * Used as the first RetryPolicy argument for every request; as an int field it is 0 until
     * assigned.
     */
    public int timeout;

    public RequestManager2(Context context) {

        appContext = context.getApplicationContext();
        // Has to run after appContext is set, because getRequestQueue returns null while
        // appContext is null.
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * ignores its context argument.
     */
    public static synchronized RequestManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager2(context);
        }
        return instance;
    }

    public <T> boolean addRequest(Request2<T> request) {
        RequestQueue queue = getRequestQueue();
        // Returns false only when no queue can be built, which happens when appContext is null.
        if (queue == null) {
            return false;
        }
        request.retryPolicy = new RetryPolicy(timeout, 0, 1f);
        RequestQueue target = getRequestQueue();
        request.requestQueue = target;
        // currentRequests is guarded by its own monitor, because other threads can change it.
        synchronized (target.currentRequests) {
            target.currentRequests.add(request);
        }
        // The atomic counter gives each request a unique, increasing number that records the order
        // it was added in.
        request.sequence = target.sequenceGenerator.incrementAndGet();
        request.addMarker("add-to-queue");
        if (!request.shouldCache) {
            target.networkQueue.add(request);
        } else {
            // A request with the same cache key already in flight holds later ones back
            synchronized (target.waitingRequests) {
                String cacheKey = request.cacheKey;
                // Uses containsKey rather than get, because an in-flight key with no waiters maps
                // to null. Example with key K: request 1 finds no entry, stores K to null and goes
                // to cacheQueue; request 2 finds K, gets null, creates [2] and stores it; request
                // 3 is appended to give [2, 3].
                if (target.waitingRequests.containsKey(cacheKey)) {
                    Queue waiting = target.waitingRequests.get(cacheKey);
                    if (waiting == null) {
                        waiting = new LinkedList<>();
                    }
                    waiting.add(request);
                    target.waitingRequests.put(cacheKey, waiting);
                    if (RequestLog.DEBUG) {
                        RequestLog.verbose("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
                    }
                } else {
                    target.waitingRequests.put(cacheKey, null);
                    target.cacheQueue.add(request);
                }
            }
        }
        return true;
    }

    public RequestQueue getRequestQueue() {

        if (requestQueue == null) {
            if (appContext == null) {
                return null;
            }
            SSLSocketFactory mSSLSocketFactory;
            // Locking the holder class means the shared factory is created at most once and reused
            // by every queue.
            synchronized (SslSocketHolder.class) {
                if (SslSocketHolder.socketFactory == null) {
                    try {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        // Null key and trust managers make JSSE use the platform's default ones.
                        sslContext.init(null, null, new SecureRandom());
                        SslSocketHolder.socketFactory = sslContext.getSocketFactory();
                    } catch (Exception e) {
                        throw new RuntimeException("LiaodiaoSSL init failed", e);
                    }
                }
                mSSLSocketFactory = SslSocketHolder.socketFactory;
            }
            HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            if (mSSLSocketFactory != null) {
                requestQueue = LivenessUtils.newRequestQueue(
                        appContext.getApplicationContext(),
                        new SslHttpStack(null,mSSLSocketFactory,hostnameVerifier));
            } else {
                requestQueue = LivenessUtils.newRequestQueue(appContext.getApplicationContext(),(HttpStack) null);
            }
        }

        return requestQueue;
    }

}
