/*
 * An OkHttp interceptor that decides once per request whether to log, times the rest of the chain
 * and writes one debug line on success or on failure. Any I/O error is rethrown unchanged. The
 * on/off switch is a static flag that initLogging sets from NetSpiDepsApi.isDebuggable; until
 * initLogging runs, nothing is logged.
 */
package com.didi.sdk.foundation.net;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its status in debug builds (after initLogging). With debug tags set only
 * URLs containing one of them are logged.
 */
public class NetRequestLogInterceptor implements Interceptor {

    /**
     * Volatile so that a value set by initLogging on one thread is seen by interceptors running on
     * OkHttp's threads. It is false by default.
     */
    public static volatile boolean loggingEnabled;

    public static void initLogging() {
        loggingEnabled = NetSpiDepsApi.isDebuggable();
    }

    /**
     * Matching is a case-sensitive substring test. With tags ["order"], a URL ending in
     * /order/list is logged and one ending in /user is not. Null entries are skipped, and a null
     * or empty list logs every URL.
     */
    public static boolean shouldLog(String url) {
        if (!loggingEnabled) {
            return false;
        }
        List<String> tags = NetSpiDepsApi.getLogTags();
        if (tags == null || tags.isEmpty()) {
            return true;
        }
        for (String tag : tags) {
            if (tag != null && url.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // Decided before proceeding, so the success line and the failure line follow the same
        // choice.
        boolean log = shouldLog(url);
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            if (log) {
                // Elapsed time is integer nanoseconds divided by a million, so 2,700,000 ns shows
                // as 2 ms. It covers every later interceptor and the network.
                NetSpiDepsApi.logDebug(request.method() + " " + url + " -> " + response.code() + " in "
                        + (System.nanoTime() - start) / 1000000 + " ms");
            }
            return response;
        } catch (IOException e) {
            if (log) {
                NetSpiDepsApi.logDebug(request.method() + " " + url + " failed", e);
            }
            // Rethrown so that logging never changes the request's outcome.
            throw e;
        }
    }
}
