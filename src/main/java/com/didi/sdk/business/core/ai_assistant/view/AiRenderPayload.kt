/*
 * Builds a text render payload from an element, returning null unless the block id and content are
 * non-blank and its type is "text".
 */
package com.didi.sdk.business.core.ai_assistant.view

import com.didi.sdk.business.core.ai_assistant.model.AiElement

internal fun AiElement.toTextRenderPayload(blockId: String?): TextRenderPayload? {
    val stableBlockId = blockId?.takeIf { it.isNotBlank() } ?: return null
    val textValue = content()?.takeIf { it.isNotBlank() } ?: return null
    return if (type() == "text") {
        TextRenderPayload(stableBlockId, textValue, "text")
    } else {
        null
    }
}
