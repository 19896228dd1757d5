/*
 * Holds the last listen mode body handed to update, for any thread to read.
 */
package com.didi.sdk.business.core.modesettings;

/** The listen mode last set on this device. */
public final class ListenModeCache {

    /**
     * volatile, so a body set on one thread is seen by readers on others; null until the first
     * update.
     */
    private static volatile ListenModeBody current;

    private ListenModeCache() {
    }

    public static void update(ListenModeBody body) {
        current = body;
    }

    public static ListenModeBody get() {
        return current;
    }
}
