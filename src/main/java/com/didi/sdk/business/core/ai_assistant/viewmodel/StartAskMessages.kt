/*
 * Starts an ask in the message list. It removes any messages that carry the pending ask's localId,
 * then appends the user message and, if one is given, the thinking message after it.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

internal class StartAskMessages(private val pending: AIAssistantViewModel.PendingAsk, private val userMessage: AiMessage, private val thinkingMessage: AiMessage?) : (MutableList<AiMessage>) -> Unit {
    override fun invoke(messages: MutableList<AiMessage>) {
        val pendingLocalId = pending.pendingLocalId
        // A null or blank pending id skips the removal, so messages with blank localIds are never
        // dropped here.
        if (!pendingLocalId.isNullOrBlank()) {
            messages.removeAll { it.localId == pendingLocalId }
        }

        messages.add(userMessage)
        if (thinkingMessage != null) {
            messages.add(thinkingMessage)
        }
    }
}
