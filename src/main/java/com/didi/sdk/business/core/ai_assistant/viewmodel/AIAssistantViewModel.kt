/*
 * Keeps the dialogue in LiveData and edits it only by copy: updateMessages copies the current
 * list, lets a block change the copy and assigns it back, so observers get a new list each time.
 * Plain fields hold the counter and the streaming ids. MutableLiveData.value must be set on the
 * main thread, so all calls belong there.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.ai_assistant.model.AiMessage

/**
 * The AI assistant's dialogue: the message list the chat shows, changed only through [updateMessages]
 * by the asks, the streamed answers and the failures.
 */
internal class AIAssistantViewModel : ViewModel() {

    /** An ask not yet sent: the placeholder row it left, if any. */
    class PendingAsk(val pendingLocalId: String?)

    val messages = MutableLiveData<List<AiMessage>>(emptyList())

    /** The local id of the driver's message whose answer is streaming. */
    var streamIdentity: String? = null
    /** The local id of the assistant box streaming now. */
    var lastLocalId: String? = null
    var localIdCounter = 0L
    var lastSnapshotLocalId: String? = null
    private var lastSnapshotText: String? = null

    private fun updateMessages(block: (MutableList<AiMessage>) -> Unit) {
        val list = messages.value.orEmpty().toMutableList()
        block(list)
        messages.value = list
    }

    /**
     * Joins the element texts through CollectTtsText3 with no separator. Only a null elements list
     * falls back to text, so an empty list gives an empty string.
     */
    fun ttsTextOf(message: AiMessage): String = message.elements?.joinToString("", transform = CollectTtsText3) ?: message.text.orEmpty()

    fun isDuplicateSnapshot(message: AiMessage): Boolean =
        message.localId == lastSnapshotLocalId && ttsTextOf(message) == lastSnapshotText

    /** The driver asks: their message goes in, followed by a waiting answer box. */
    fun startAsk(text: String, pending: PendingAsk = PendingAsk(null)) {
        // Runs before lastLocalId is reassigned below, so it gets the previous assistant box's id.
        updateMessages(PreserveCurrentWaitingMessage(lastLocalId))
        // Both ids share one counter: the first ask makes local_user_1 and local_ai_2, the next
        // local_user_3 and local_ai_4.
        val user = AiMessage().apply { kind = 1; this.text = text; localId = "local_user_${++localIdCounter}" }
        val thinking = AiMessage().apply { kind = 2; state = 10; isStreaming = true; localId = "local_ai_${++localIdCounter}" }
        streamIdentity = user.localId
        lastLocalId = thinking.localId
        updateMessages(StartAskMessages(pending, user, thinking))
    }

    /** An answer (or a part of one) from the server; returns the text it adds to what was spoken, or null if refused. */
    fun upsertAiMessage(message: AiMessage, updateExistingBox: Boolean, isCompleteSnapshot: Boolean): String? {
        val accepted = kotlin.jvm.internal.Ref.BooleanRef().apply { element = true }
        val previousTtsText = kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "" }
        updateMessages(UpsertAiMessageMessages(message, this, updateExistingBox, accepted, previousTtsText, isCompleteSnapshot))
        if (!accepted.element) return null
        if (lastSnapshotLocalId == message.localId) lastSnapshotText = ttsTextOf(message)
        // Only the new part is returned: if previousTtsText came back as "Hello" and the message
        // now reads "Hello there", this gives " there". If the old text is not a prefix,
        // removePrefix returns the whole text.
        return ttsTextOf(message).removePrefix(previousTtsText.element)
    }

    /** Sending the driver's message failed: it shows the retry state. */
    fun markLocalMessageFailed(localId: String): AiMessage? {
        val failed = kotlin.jvm.internal.Ref.ObjectRef<AiMessage?>()
        updateMessages(MarkLocalMessageFailedMessages(localId, failed))
        return failed.element
    }
}
