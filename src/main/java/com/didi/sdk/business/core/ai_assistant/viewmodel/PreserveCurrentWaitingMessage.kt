/*
 * Finds the first message whose localId equals streamingLocalId and, only when its state is 10,
 * clears its isStreaming flag.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

internal class PreserveCurrentWaitingMessage(private val streamingLocalId: String?) : (MutableList<AiMessage>) -> Unit {
    override fun invoke(messages: MutableList<AiMessage>) {
        val streamIndex = messages.indexOfFirst { it.localId == streamingLocalId }
        // When no message matches, the list is left unchanged.
        if (streamIndex < 0) return
        val currentStream = messages[streamIndex]
        if (currentStream.state == 10) {
            currentStream.isStreaming = false
            // The flag has already been changed on the instance itself, and this assignment writes
            // the same instance back into its slot.
            messages[streamIndex] = currentStream
        }
    }
}
