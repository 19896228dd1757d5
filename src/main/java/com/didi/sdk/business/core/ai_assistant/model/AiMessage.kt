/*
 * Gson-mapped chat models that the assistant's view model builds, copies and streams into.
 */
package com.didi.sdk.business.core.ai_assistant.model

import com.google.gson.annotations.SerializedName

/**
 * One message of the AI assistant dialogue: its local id, the server's box and dialogue ids; kind 1 is
 * the driver's, 2 the assistant's; state 1 failed, 10 waiting for the answer, 30 answered.
 */
class AiMessage {
    @SerializedName("local_id") var localId: String? = null
    @SerializedName("box_id") var boxId: String? = null
    @SerializedName("dialogue_id") var dialogueId: String? = null
    @SerializedName("server_id") var serverId: String? = null
    @SerializedName("kind") var kind: Int = 0
    @SerializedName("state") var state: Int = 0
    @SerializedName("text") var text: String? = null
    @SerializedName("elements") var elements: List<AiElement>? = null
    /** 1: the driver's message could not be sent (the row offers a retry). */
    @SerializedName("send_status") var sendStatus: Int = 0
    @SerializedName("error_code") var errorCode: Int = 0
    @Transient var isStreaming: Boolean = false

    /**
     * Every field is copied by hand, so a new property must be added here or copies lose it;
     * elements is the same list instance, not a copy. E.g. copy(state = 30) keeps text and
     * elements and changes only state.
     */
    fun copy(state: Int = this.state): AiMessage = AiMessage().also {
        it.localId = localId; it.boxId = boxId; it.dialogueId = dialogueId; it.serverId = serverId
        it.kind = kind; it.state = state; it.text = text; it.elements = elements; it.isStreaming = isStreaming
        it.sendStatus = sendStatus; it.errorCode = errorCode
    }

    fun localId(): String? = localId

    fun boxId(): String? = boxId
}

/** One element of a reply: its type ("text", ...) and content. */
class AiElement {
    /**
     * The text property compares this with the exact string "text"; any other type, null included,
     * gives no text.
     */
    @SerializedName("type") var type: String? = null
    @SerializedName("content") var content: String? = null

    fun type(): String? = type

    fun content(): String? = content

    /** The words of a text element; other elements have none. */
    val text: String? get() = if (type == "text") content else null
}

/** A feedback button of a reply (like / dislike); its value is reported when tapped. */
class AiFeedbackButton {
    @SerializedName("value") var value: String? = null
}

/** An event a card asks to report, with its parameters. */
class AiTrackEvent {
    @SerializedName("event_id") var eventId: String? = null
    /**
     * Gson fills Map<String, Any?> with its own types, so a JSON number arrives as a Double.
     */
    @SerializedName("params") var params: Map<String, Any?>? = null
}
