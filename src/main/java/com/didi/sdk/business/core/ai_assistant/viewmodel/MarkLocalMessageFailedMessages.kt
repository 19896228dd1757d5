package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

internal class MarkLocalMessageFailedMessages(private val localId: String, private val failedMessage: kotlin.jvm.internal.Ref.ObjectRef<AiMessage?>) : (MutableList<AiMessage>) -> Unit {
    override fun invoke(p1: MutableList<AiMessage>) {
        for (index in p1.indices) {
            val item = p1[index]
            // Every entry with this localId is set to state 1, and failedMessage ends up holding
            // the last one replaced.
            if (item.localId == localId) {
                val next = item.copy(state = 1)
                p1[index] = next
                failedMessage.element = next
            }
        }
    }
}
