/*
 * A vertical LinearLayout built in code with two plain TextViews, the title above the content.
 * bind can be called again for each card, and null fields show as empty text rather than leaving
 * the old value.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.core.ai_assistant.model.AiHotspotInfo

/** A card's hotspot: its name over what the card says of it. */
class AIAssistantHotspotInfoView(context: Context) : LinearLayout(context) {
    private val titleView = TextView(context)
    private val contentView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(contentView)
    }

    fun bind(info: AiHotspotInfo) {
        titleView.text = info.title.orEmpty()
        contentView.text = info.content.orEmpty()
    }
}
