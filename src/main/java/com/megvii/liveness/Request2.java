/*
 * Subclasses supply parse. The queue sends url and body through its stack, parses the returned
 * bytes and reports either the value or any thrown exception to the listener.
 */
package com.megvii.liveness;

/**
 * One request of the SDK's request queue: its URL and body (a body makes it a POST), its place in
 * the queue and its cache key; the answer is parsed and handed to the listener on the main thread.
 */
public abstract class Request2<T> {
    public final String url;
    public final byte[] body;
    public final Listener<T> listener;
    /**
     * Each request gets its own default retry policy, whose currentTimeoutMs the HTTP stack reads.
     */
    public RetryPolicy retryPolicy = new RetryPolicy();
    public RequestQueue requestQueue;
    public int sequence;
    public boolean shouldCache = true;
    public String cacheKey;

    public Request2(String url, byte[] body, Listener<T> listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
        // The cache key defaults to the URL, so requests held back for the same URL share one
        // waiting queue.
        this.cacheKey = url;
    }

    /**
     * Anything thrown here reaches the listener's onError, because the queue catches Exception
     * around the parse call.
     */
    public abstract T parse(byte[] data) throws Exception;

    public void addMarker(String tag) {
        // The message is only formatted and logged when verbose logging was on at class load.
        if (RequestLog.DEBUG) {
            RequestLog.verbose("%s %s", tag, url);
        }
    }

    public interface Listener<T> {
        void onResponse(T response);

        void onError(Exception error);
    }
}
