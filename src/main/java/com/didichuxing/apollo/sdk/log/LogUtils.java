/*
 * Each call fetches the "Apollo" logger from LoggerFactory and writes the message with the same
 * tag.
 */
package com.didichuxing.apollo.sdk.log;

import com.didi.sdk.logging.LoggerFactory;

/**
 * Debug lines of the toggle SDK; they go to the main log under the tag "Apollo".
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String msg) {
        LoggerFactory.getLogger("Apollo").log("Apollo", msg);
    }
}
