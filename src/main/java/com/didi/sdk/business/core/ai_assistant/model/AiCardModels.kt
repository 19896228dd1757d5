/*
 * Gson-mapped card payloads of assistant replies. Each property binds to the JSON key in its
 * @SerializedName, so a property can be renamed without changing parsing, while the annotation
 * string must match the server key.
 */
package com.didi.sdk.business.core.ai_assistant.model

import com.google.gson.annotations.SerializedName

/** A card of a reply: its title, content, a hotspot and up to two buttons. */
class AiCard {
    @SerializedName("title") var title: String? = null
    @SerializedName("content") var content: String? = null
    @SerializedName("hotspot_info") var hotspotInfo: AiHotspotInfo? = null
    @SerializedName("buttons") var buttons: List<AiCardButton>? = null
}

/** A card button; its key picks which of its states shows (the result buttons show their result's). */
class AiCardButton {
    @SerializedName("key") var key: String? = null
    @SerializedName("ok_state") var okState: AiButtonState? = null
    @SerializedName("fail_state") var failState: AiButtonState? = null
    @SerializedName("default_state") var defaultState: AiButtonState? = null
}

/** How a button shows: its text, whether it takes taps, style 1 highlighted. */
class AiButtonState {
    @SerializedName("text") var text: String? = null
    /**
     * Gson builds these through the no-arg constructor, so a missing enabled key leaves true and a
     * missing style leaves 0.
     */
    @SerializedName("enabled") var enabled: Boolean = true
    @SerializedName("style") var style: Int = 0
}

/** The hotspot a card points to: its name and what the card says of it. */
class AiHotspotInfo {
    @SerializedName("title") var title: String? = null
    @SerializedName("content") var content: String? = null
}
