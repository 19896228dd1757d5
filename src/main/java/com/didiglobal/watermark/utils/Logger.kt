/*
 * Thin pass-throughs to android.util.Log; info is another name for i and logs at info level.
 */
package com.didiglobal.watermark.utils

import android.util.Log

/** The watermark part's log. */
object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun info(tag: String, msg: String) = i(tag, msg)
}
