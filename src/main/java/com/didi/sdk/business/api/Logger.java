/*
 * get, l and getInstance all end at the same Logger2 instance, get by way of Logger2.l().
 */
package com.didi.sdk.business.api;

/** The app's logger under its short name; hands on to {@link Logger2}. */
public final class Logger {
    private Logger() {
    }

    public static Logger2 get() {
        return Logger2.l();
    }

    public static Logger2 l() {
        return Logger2.getInstance();
    }

    public static Logger2 getInstance() {
        return Logger2.getInstance();
    }
}
