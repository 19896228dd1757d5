package com.didi.sdk.business.core.ai_assistant.view

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

/**
 * Stable row key for a message: the local id first, then the box id, then the row index.
 */
internal fun AiMessage.renderKey(index: Int): String {
    return when {
        // A blank local id falls through to the box id; the prefixes keep local and box keys from
        // colliding.
        !localId().isNullOrBlank() -> "local:${localId()}"
        !boxId().isNullOrBlank() -> "box:${boxId()}"
        else -> "fallback:$index"
    }
}
