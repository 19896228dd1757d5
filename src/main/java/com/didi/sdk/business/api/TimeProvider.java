/*
 * Holds one Clock that reads the system time in whole seconds; getCurrentTime gives the same value
 * under another name.
 */
package com.didi.sdk.business.api;

/** The app's clock. */
public final class TimeProvider {
    private static final TimeProvider INSTANCE = new TimeProvider();
    private final Clock clock = new Clock();

    private TimeProvider() {
    }

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    public Clock getClock() {
        return clock;
    }

    public static final class Clock {
        public long nowSeconds() {
            // Integer division drops the milliseconds: 1234999 ms gives 1234 s.
            return System.currentTimeMillis() / 1000;
        }

        public long getCurrentTime() {
            return nowSeconds();
        }
    }
}
