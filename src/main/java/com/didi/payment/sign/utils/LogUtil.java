/*
 * Sends debug lines to the app's shared logger; the private constructor keeps the class
 * static-only.
 */
package com.didi.payment.sign.utils;

import com.didi.sdk.business.api.Logger2;

/** Logs of the sign pages. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Logger2.l().d(tag, msg);
    }
}
