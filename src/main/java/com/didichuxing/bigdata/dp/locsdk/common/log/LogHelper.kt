/*
 * Sends every message from the plugins to Android's Log under one tag. log and writeLog both write
 * at info level; logException writes at error level with the full stack trace.
 */
package com.didichuxing.bigdata.dp.locsdk.common.log

import android.util.Log

/** Log of the location plugins (tag "flp"). */
object LogHelper {
    private const val TAG = "flp"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun log(msg: String) {
        i(msg)
    }

    /** A line for the diagnosis log. */
    fun writeLog(msg: String) {
        i(msg)
    }

    fun logException(e: Throwable) {
        Log.e(TAG, Log.getStackTraceString(e))
    }
}
