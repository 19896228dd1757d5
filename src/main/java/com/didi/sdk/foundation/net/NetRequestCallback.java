/*
 * Declares the two outcome methods that request code calls back into, parameterised by the type
 * the answer is read as.
 */
package com.didi.sdk.foundation.net;

/**
 * Outcome of a request sent through NetRequestManager. Every answer that arrives and reads as T
 * goes to onReceiveResponse, whatever its errno (callers check errno themselves); a request that
 * fails, an HTTP status outside 2xx or an unreadable answer goes to onReceiveError. The first
 * argument is the request's serial id when it has one, else its URL. T = String receives the raw
 * body text.
 */
public interface NetRequestCallback<T> {

    void onReceiveResponse(String requestId, T response);

    /**
     * errno here may be an HTTP status, a BaseNetResponse constant or a server code.
     * VoiceDownloader, for one, passes the HTTP status or -1.
     */
    void onReceiveError(String requestId, BaseNetResponse errorResponse);
}
