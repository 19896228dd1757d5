/*
 * AssistantRecognizeTask calls this from its assistant listener, and only while its need-callback
 * flag is set.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * 语音助手识别回调: the words the assistant recognized, or its error.
 */
interface IAssistantRecognizeCallback {
    fun onRecognized(words: String)

    fun onError(code: Int)
}
