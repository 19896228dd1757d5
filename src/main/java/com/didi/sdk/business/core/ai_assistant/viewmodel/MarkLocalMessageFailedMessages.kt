/*
 * Replaces every message whose localId matches with a copy in state 1, and stores the replacement
 * in the shared ObjectRef so the caller can read it after the list mutation runs.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

internal class MarkLocalMessageFailedMessages(private val localId: String, private val failedMessage: kotlin.jvm.internal.Ref.ObjectRef<AiMessage?>) : (MutableList<AiMessage>) -> Unit {
    override fun invoke(messages: MutableList<AiMessage>) {
        for (index in messages.indices) {
            val item = messages[index]
            if (item.localId == localId) {
                val next = item.copy(state = 1)
                messages[index] = next
                // If several entries match, the ref ends up holding the last copy.
                failedMessage.element = next
            }
        }
    }
}
