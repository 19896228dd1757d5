/*
 * Static pass-through that writes every tag and message at AddressLog's info level.
 */
package com.sdk.address.util;

import log.AddressLog;

/** The address pages' log. */
public class AddressLogger {
    public static void log(String tag, String msg) {
        AddressLog.info(tag, msg);
    }
}
