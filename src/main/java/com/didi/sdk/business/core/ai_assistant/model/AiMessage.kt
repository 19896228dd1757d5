package com.didi.sdk.business.core.ai_assistant.model

import com.google.gson.annotations.SerializedName

/** One message of the AI assistant dialogue: its local id, the server's box and dialogue ids. */
class AiMessage {
    @SerializedName("local_id") var localId: String? = null
    @SerializedName("box_id") var boxId: String? = null
    @SerializedName("dialogue_id") var dialogueId: String? = null

    fun localId(): String? = localId

    fun boxId(): String? = boxId
}

/** One element of a reply: its type ("text", ...) and content. */
class AiElement {
    @SerializedName("type") var type: String? = null
    @SerializedName("content") var content: String? = null

    fun type(): String? = type

    fun content(): String? = content
}

/** A feedback button of a reply (like / dislike); its value is reported when tapped. */
class AiFeedbackButton {
    @SerializedName("value") var value: String? = null
}

/** An event a card asks to report, with its parameters. */
class AiTrackEvent {
    @SerializedName("event_id") var eventId: String? = null
    @SerializedName("params") var params: Map<String, Any?>? = null
}
