/*
 * Static access point that hands out whatever logger Logger2.getLogger() returns; the class is
 * never instantiated.
 */
package com.didi.sdk.business.api;

/** The app's logger. */
public final class LoggerProvider {

    private LoggerProvider() {
    }

    public static Logger2 getLogger() {
        return Logger2.getLogger();
    }
}
