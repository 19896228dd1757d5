/*
 * Streamed speech events, each identified by its task id.
 */
package tts

/** Told of one streamed speech's events, by its task id. */
interface TtsListener {
    fun onStart(taskId: Int)
    fun onFinish(taskId: Int)
    fun onError(taskId: Int)
}
