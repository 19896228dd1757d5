/*
 * Tags speech-resource log lines SpeechRes; e writes at info level with an "error: " prefix.
 */
package vw

import com.didi.sdk.business.api.Logger2

/** The speech resources' log. */
object ResLogger {
    private const val TAG = "SpeechRes"

    fun d(msg: String) = Logger2.l().info(TAG, msg)

    fun e(msg: String) = Logger2.l().info(TAG, "error: $msg")
}
