/*
 * Adds reportRecognition to the IRecognizeTask lifecycle; VoiceAssistantHelper forwards its
 * arguments here unchanged.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * 语音助手识别任务
 */
interface IAssistantRecognizeTask : IRecognizeTask {
    fun reportRecognition(timestamp: Long, processId: String?, priority: Int, recognizeTime: Int, robotId: Int, recognitionList: List<String?>?)
}
