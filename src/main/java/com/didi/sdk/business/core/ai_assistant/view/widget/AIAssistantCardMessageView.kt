/*
 * Renders one AI-assistant card as a rounded grey block with optional title and content text, an
 * optional hotspot section and up to two action buttons. The constructor inflates the layout into
 * this view and looks up its child views once. bindCard then fills them from a message and its
 * card, and each part clears or overwrites what an earlier bind left, so the same view can be
 * bound again. Button taps are passed back through the onButtonClick callback together with the
 * message that owns the card.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiButtonState
import com.didi.sdk.business.core.ai_assistant.model.AiCard
import com.didi.sdk.business.core.ai_assistant.model.AiCardButton
import com.didi.sdk.business.core.ai_assistant.model.AiHotspotInfo
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.view.CardBackgroundHelper
import com.didi.sdk.tools.utils.ClickGuard
import com.didi.sdk.tools.utils.ktx.dimenResToPx
import com.didi.sdk.tools.widgets.KfTextView
import sm.ViewBackgroundUtil

/**
 * 消息卡片
 */
class AIAssistantCardMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView: KfTextView
    private val contentView: KfTextView
    private val hotspotContainer: LinearLayout
    private val buttonsContainer: LinearLayout
    private val firstButtonView: KfTextView
    private val secondButtonView: KfTextView

    /**
     * Inflating with attachToRoot true places the layout's views under this LinearLayout, so the
     * findViewById lookups below only work after this call.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.hh_ai_assistant_view_card_message, this, true)

        background = CardBackgroundHelper.cardBackground(
            ContextCompat.getColor(context, R.color.color_f4f4f4),
            R.dimen._12_dp.dimenResToPx()
        )

        titleView = findViewById(R.id.hh_ai_assistant_card_title)
        contentView = findViewById(R.id.hh_ai_assistant_card_content)
        hotspotContainer = findViewById(R.id.hh_ai_assistant_card_hotspot_container)
        buttonsContainer = findViewById(R.id.hh_ai_assistant_card_buttons)
        firstButtonView = findViewById(R.id.hh_ai_assistant_card_first_button)
        secondButtonView = findViewById(R.id.hh_ai_assistant_card_second_button)
    }

    fun bindCard(
        message: AiMessage,
        card: AiCard,
        onButtonClick: (AiMessage, AiCardButton) -> Unit
    ) {
        bindText(titleView, card.title)
        bindText(contentView, card.content)
        bindHotspot(card.hotspotInfo)
        bindButtons(message, card.buttons.orEmpty(), onButtonClick)
    }

    /**
     * Null or blank text hides the view, but the text is still assigned (empty for null) so no old
     * value stays behind for a later bind.
     */
    private fun bindText(view: KfTextView, text: String?) {
        view.visibility = if (text.isNullOrBlank()) GONE else VISIBLE
        view.text = text.orEmpty()
    }

    /**
     * Previous hotspot views are removed first so rebinding never stacks two hotspot views, and
     * null info leaves the container empty and gone.
     */
    private fun bindHotspot(hotspotInfo: AiHotspotInfo?) {
        hotspotContainer.removeAllViews()
        hotspotContainer.visibility = if (hotspotInfo == null) GONE else VISIBLE
        if (hotspotInfo == null) return

        hotspotContainer.addView(
            AIAssistantHotspotInfoView(context).apply { bind(hotspotInfo) },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
    }

    private fun bindButtons(
        message: AiMessage,
        buttons: List<AiCardButton>,
        onButtonClick: (AiMessage, AiCardButton) -> Unit
    ) {
        // Only the first two buttons are used and any extras are dropped. With three buttons, the
        // first two are bound, the container is shown and the first button gets the fixed width.
        // With none, the container is hidden and both buttons are cleared.
        val showButtons = buttons.take(2)
        buttonsContainer.visibility = if (showButtons.isEmpty()) GONE else VISIBLE
        updateButtonWidth(showButtons.size)
        bindButton(
            view = firstButtonView,
            message = message,
            button = showButtons.getOrNull(0),
            onButtonClick = onButtonClick
        )
        bindButton(
            view = secondButtonView,
            message = message,
            button = showButtons.getOrNull(1),
            onButtonClick = onButtonClick
        )
    }

    private fun bindButton(
        view: KfTextView,
        message: AiMessage,
        button: AiCardButton?,
        onButtonClick: (AiMessage, AiCardButton) -> Unit
    ) {
        // A button whose state cannot be resolved is handled like a missing one: it is hidden and
        // its text and listener are cleared, so a reused view keeps no click action from an
        // earlier card.
        val state = button?.let(::resolveButtonState)
        if (button == null || state == null) {
            view.visibility = GONE
            view.text = null
            view.setOnClickListener(null)
            return
        }

        val enabled = state.enabled
        // A style of exactly 1 selects the highlighted filled look with white text, and any other
        // value selects the stroked look with black text.
        val highlight = state.style == 1
        view.visibility = VISIBLE
        view.text = state.text.orEmpty()
        view.isEnabled = enabled
        // A disabled button is dimmed to 0.52 alpha, and the listener below still ignores its
        // taps.
        view.alpha = if (enabled) 1F else 0.52F
        if (highlight) {
            ViewBackgroundUtil.setStrokeBackground(
                view,
                R.drawable.hh_shape_bg_btn_highlight,
                true,
                3
            )
            view.setTextColor(Color.WHITE)
        } else {
            ViewBackgroundUtil.setStrokeBackground(
                view,
                R.drawable.hh_shape_bg_btn_normal_stroke_primary,
                true,
                3
            )
            view.setTextColor(Color.BLACK)
        }
        // The listener captures this bind's enabled flag and button. ClickGuard.isFastClick drops
        // rapid repeat taps before the callback runs.
        view.setOnClickListener {
            if (!enabled || ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            onButtonClick(message, button)
        }
    }

    /**
     * The key selects the state. The ok key prefers okState and the fail key prefers failState,
     * and both fall back to defaultState. Any other key tries defaultState, then okState, then
     * failState. A null result hides the button.
     */
    private fun resolveButtonState(button: AiCardButton): AiButtonState? {
        return when (button.key) {
            "result_ok_btn" -> button.okState ?: button.defaultState
            "result_fail_btn" -> button.failState ?: button.defaultState
            else -> button.defaultState ?: button.okState ?: button.failState
        }
    }

    /**
     * With exactly one button, the first button stretches to full width. With two, or none, it
     * gets the fixed 135dp width. The layout params are reassigned only when the width changes,
     * which avoids requesting a new layout on every bind.
     */
    private fun updateButtonWidth(buttonCount: Int) {
        val width = if (buttonCount == 1) {
            LayoutParams.MATCH_PARENT
        } else {
            R.dimen._135_dp.dimenResToPx()
        }
        val layoutParams = firstButtonView.layoutParams
        if (layoutParams.width != width) {
            layoutParams.width = width
            firstButtonView.layoutParams = layoutParams
        }
    }
}
