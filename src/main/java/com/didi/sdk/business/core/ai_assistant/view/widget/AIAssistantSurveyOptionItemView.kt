/*
 * Binds one survey option to an icon and a title, hiding each part when its value is missing.
 * Missing parts use INVISIBLE rather than GONE, so they keep their space and every option row
 * keeps the same layout.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyOption
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import kotlin.jvm.JvmOverloads

class AIAssistantSurveyOptionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val iconView: NetImageView
    private val titleView: KfTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_ai_assistant_view_survey_option_item, this, true)
        iconView = findViewById(R.id.hh_ai_assistant_survey_option_icon)
        titleView = findViewById(R.id.hh_ai_assistant_survey_option_title)
    }

    fun bind(option: AiSurveyOption) {
        // A blank URL is treated the same as a null one.
        val iconUrl = option.iconUrl?.takeIf { it.isNotBlank() }
        val loaded = if (iconUrl != null) {
            iconView.visibility = View.VISIBLE
            iconView.loadUrl(iconUrl)
        } else {
            iconView.visibility = View.INVISIBLE
        }
        // A null result from the load call hides the icon as well, even after it was made visible
        // above.
        if (loaded == null) {
            iconView.visibility = View.INVISIBLE
        }
        // The title follows the same rule, so a null or blank title keeps its space but is not
        // shown.
        val title = option.title?.takeIf { it.isNotBlank() }
        if (title != null) {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        } else {
            titleView.visibility = View.INVISIBLE
        }
    }
}
