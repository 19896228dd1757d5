/*
 * Inserts or replaces an assistant message (kind 2) in the list and reports back through shared
 * refs. The accepted ref is set to false when an update finds no target, and it is never set to
 * true here. The previousTtsText ref receives vm.ttsTextOf of the replaced message, or an empty
 * string for an insert. The code also reads and writes view-model state: it uses streamIdentity to
 * mark the owning user message and localIdCounter to generate ids, and it compares the message
 * with lastLocalId to maintain lastSnapshotLocalId.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

internal class UpsertAiMessageMessages(private val message: AiMessage, private val vm: AIAssistantViewModel, private val updateExistingBox: Boolean, private val accepted: kotlin.jvm.internal.Ref.BooleanRef, private val previousTtsText: kotlin.jvm.internal.Ref.ObjectRef<String>, private val isCompleteSnapshot: Boolean) : (MutableList<AiMessage>) -> Unit {
    override fun invoke(messages: MutableList<AiMessage>) {
        val streamIdentity = vm.streamIdentity
        
        // Give the latest user message that owns the current stream the same state.
        if (message.state == 30) {
            // When streamIdentity is non-null, this picks the last user message (kind 1) whose
            // localId equals it. A blank identity matches nothing.
            val ownerUserMessageIndex = streamIdentity?.let { pending ->
                messages.indexOfLast {
                    it.kind == 1 && pending != null && !pending.isBlank() && it.localId == pending
                }.takeIf { it >= 0 }
            } ?: -1
            if (ownerUserMessageIndex >= 0) {
                messages[ownerUserMessageIndex].state = 30
            }
        }

        // Look for an existing assistant message by local id and by server id.
        val existingLocalIndex = message.localId?.takeIf { it.isNotBlank() }?.let { provided ->
            messages.indexOfLast { it.kind == 2 && it.localId == provided }.takeIf { it >= 0 }
        } ?: -1
        val existingStreamIndex = message.serverId?.takeIf { it.isNotBlank() }?.let { serverId ->
            messages.indexOfLast { it.kind == 2 && it.serverId == serverId }.takeIf { it >= 0 }
        } ?: -1
        // Example: if updateExistingBox is false and the localId and serverId matches are at
        // indices 2 and 5, index 2 is used. If updateExistingBox is true, only the serverId match
        // counts.
        val existingIndex = if (!updateExistingBox && existingLocalIndex >= 0) existingLocalIndex else existingStreamIndex
        // A rejected update leaves the list unchanged, apart from the owner state set above.
        if (updateExistingBox && existingIndex < 0) {
            accepted.element = false
            return
        }
        previousTtsText.element = if (existingIndex >= 0) vm.ttsTextOf(messages[existingIndex]) else ""
        if (existingIndex >= 0) {
            // Reusing the old localId keeps later localId lookups and lastLocalId comparisons
            // matching.
            if (message.localId.isNullOrBlank()) {
                message.localId = messages[existingIndex].localId
            }
            if (updateExistingBox) {
                // isStreaming is true only when this message is not the one held in lastLocalId.
                message.isStreaming = message.localId != vm.lastLocalId
            }
            messages[existingIndex] = message
        } else {
            if (message.localId.isNullOrBlank()) {
                // The counter is incremented before use, so a counter of 4 yields local_ai_5.
                vm.localIdCounter += 1L
                message.localId = "local_ai_${vm.localIdCounter}"
            }
            messages.add(message)
        }

        // If this copy duplicates the snapshot already recorded for this localId, the record is
        // cleared. A new complete snapshot records this localId, and every other case leaves the
        // record unchanged.
        if (!updateExistingBox && message.localId == vm.lastLocalId) {
            val duplicate = vm.isDuplicateSnapshot(message)
            if (duplicate && vm.lastSnapshotLocalId == message.localId) {
                vm.lastSnapshotLocalId = null
            } else if (isCompleteSnapshot && !duplicate) {
                vm.lastSnapshotLocalId = message.localId
            }
        }
    }
}
