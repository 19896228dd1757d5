/*
 * Writes the probe's logcat lines, debug under the tag Teemo and errors under the caller's tag; a
 * null message prints as "null", since the platform Log calls need a non-null message.
 */
package com.didiglobal.teemo

/** Log of the teemo network probe. */
object Log {

    private const val TAG = "Teemo"

    fun printDebug(msg: String?) {
        android.util.Log.d(TAG, msg ?: "null")
    }

    fun printErrStackTrace(tag: String, msg: String?, throwable: Throwable?) {
        android.util.Log.e(tag, msg ?: "null", throwable)
    }
}
