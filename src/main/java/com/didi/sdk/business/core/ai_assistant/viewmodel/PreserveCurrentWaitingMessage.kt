package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

internal class PreserveCurrentWaitingMessage(private val streamingLocalId: String?) : (MutableList<AiMessage>) -> Unit {
    override fun invoke(p1: MutableList<AiMessage>) {
        val streamIndex = p1.indexOfFirst { it.localId == streamingLocalId }
        if (streamIndex < 0) return
        val currentStream = p1[streamIndex]
        // Only a state-10 entry is flagged as no longer streaming; with no match, or any other
        // state, the list is left unchanged.
        if (currentStream.state == 10) {
            currentStream.isStreaming = false
            p1[streamIndex] = currentStream
        }
    }
}
