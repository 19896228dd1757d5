/*
 * Builds one voice assistant per init and sends its results and errors to the callback through a
 * listener. That listener checks a volatile flag at the moment each result is delivered. Clearing
 * the flag with setNeedCallback silences the callback without stopping the assistant; release is
 * what frees the assistant. reportRecognition does not touch the assistant and only sends one
 * tracking event.
 */
package com.peltelin.driver.order_serving.voiceassistant.task

import appcontext.AppContextHolder
import com.didi.sdk.business.api.OmegaTracker
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import i6.NoopVoiceListener
import i6.VoiceAssistant

/**
 * One recognition of the in-trip voice assistant: init starts the assistant listening; the words it
 * recognizes go to the callback while the task is asked to call back.
 */
class AssistantRecognizeTask(private val callback: IAssistantRecognizeCallback) : IAssistantRecognizeTask {
    /**
     * Read by the listener on each delivery, so a change applies to every result that arrives
     * later; volatile makes a write from another thread visible to it.
     */
    @Volatile
    private var needCallback = true
    private var assistant: VoiceAssistant? = null

    override fun setNeedCallback(needCallback: Boolean) {
        this.needCallback = needCallback
    }

    override fun init(): IAssistantRecognizeTask {
        val listener = object : NoopVoiceListener(null, null) {
            override fun onAsrResult(result: Any?) {
                // A null result is passed on as an empty string, never as null.
                if (needCallback) callback.onRecognized(result?.toString() ?: "")
            }

            override fun onError(errorCode: Int) {
                if (needCallback) callback.onError(errorCode)
            }
        }
        // Started with a null argument as soon as it is built; release is the only place this task
        // frees it.
        assistant = VoiceAssistant(AppContextHolder.getAppContext(), listener).also { it.start(null) }
        return this
    }

    override fun reportRecognition(timestamp: Long, processId: String?, priority: Int, recognizeTime: Int, robotId: Int, recognitionList: List<String?>?) {
        // Values go in under snake_case keys; process_id and recognition are added only when they
        // are given.
        val params = mutableMapOf<String, Any>("timestamp" to timestamp, "priority" to priority,
            "recognize_time" to recognizeTime, "robot_id" to robotId)
        processId?.let { params["process_id"] = it }
        // Null entries are dropped and the rest joined with "|", so ["a", null, "b"] gives "a|b"
        // and an empty list gives "".
        recognitionList?.let { params["recognition"] = it.filterNotNull().joinToString("|") }
        OmegaTracker.getInstance().trackEvent("hh_voice_assistant_recognition", params)
    }

    override fun release() {
        assistant?.release()
        // Setting the field to null makes a second release do nothing.
        assistant = null
    }
}
