/*
 * Maps an AiElement to its text, or to an empty string when the text is null.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiElement

internal object CollectTtsText3 : (AiElement) -> CharSequence {
    override fun invoke(element: AiElement): CharSequence {
        return element.text ?: ""
    }
}
