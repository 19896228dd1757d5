/*
 * getInstance returns the single Logger2 instance; no state of its own.
 */
package com.didi.sdk.business.api;

/** The app's log under the name the order parts use; hands on to {@link Logger2}. */
public final class LogService {
    private LogService() {
    }

    public static Logger2 getInstance() {
        return Logger2.getInstance();
    }
}
