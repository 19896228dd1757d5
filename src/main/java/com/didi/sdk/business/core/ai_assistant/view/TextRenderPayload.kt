package com.didi.sdk.business.core.ai_assistant.view

/** A text block of a reply as it is rendered: its block id, text and type. */
internal data class TextRenderPayload(val blockId: String, val text: String, val type: String)
