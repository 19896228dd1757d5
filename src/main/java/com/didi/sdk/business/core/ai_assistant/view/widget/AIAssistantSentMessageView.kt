/*
 * Renders one outgoing chat bubble from an AiMessage, plus an optional status icon whose look
 * depends on the message's send status or error code. render fills the text, caps the bubble width
 * and then either shows the status container or hides it. reset collapses the whole view when
 * there is no text. The click listener set once in init reads retryAction, which showStatus and
 * hideStatus keep in step with the container's clickability, so a tap only runs the callback
 * stored by the latest render.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.view.ViewStyles
import com.didi.sdk.tools.utils.ClickUtil
import com.didi.sdk.tools.utils.ktx.getDimenPixelSize
import com.didi.sdk.tools.widgets.KfTextView
import kotlin.jvm.JvmOverloads

class AIAssistantSentMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val statusContainer: FrameLayout
    private val statusIcon: ImageView
    private val messageText: KfTextView

    /**
     * Holds the action for a tap on the status container; it is null whenever the icon is hidden
     * or shown without a click action.
     */
    private var retryAction: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_ai_assistant_view_sent_message, this, true)
        statusContainer = findViewById(R.id.hh_ai_assistant_sent_status_container)
        statusIcon = findViewById(R.id.hh_ai_assistant_sent_status_icon)
        messageText = findViewById(R.id.hh_ai_assistant_sent_text)
        messageText.background = ViewStyles.sentBubbleBackground(
            ViewStyles.sentBubbleColors(),
            getDimenPixelSize(R.dimen._8_dp)
        )
        // This is registered only once, and its behaviour comes from retryAction, so calling
        // render again changes the action without adding listeners.
        statusContainer.setOnClickListener { onStatusClick(it) }
    }

    fun render(message: AiMessage, onRetryClick: (AiMessage) -> Unit) {
        // Null or blank text, such as "  ", hides the view instead of showing an empty bubble.
        val text = message.text?.takeIf { it.isNotBlank() }
        if (text == null) {
            reset()
            return
        }
        visibility = View.VISIBLE
        messageText.text = text
        // This caps the bubble at the screen width minus 96dp; for example, a 1080px screen at 3x
        // density gives 1080 - 288 = 792px.
        messageText.maxWidth = resources.displayMetrics.widthPixels - getDimenPixelSize(R.dimen._96_dp)

        // Send status 1 is checked first, so a message that has both status 1 and error code 30
        // shows the retry icon.
        when {
            // status 1 shows a clickable retry icon
            message.sendStatus == 1 -> {
                showStatus(
                    R.drawable.hh_ai_assistant_msg_retry,
                    getDimenPixelSize(R.dimen._21_dp)
                ) { onRetryClick.invoke(message) }
            }
            // error code 30 shows a non-clickable error icon
            message.errorCode == 30 -> {
                showStatus(
                    R.drawable.hh_ai_assistant_msg_error,
                    getDimenPixelSize(R.dimen._16_dp),
                    null
                )
            }
            else -> hideStatus()
        }
    }

    /**
     * This is public as well as used by render, and it clears the text and the status so that no
     * earlier message's state stays visible.
     */
    fun reset() {
        visibility = View.GONE
        messageText.text = ""
        hideStatus()
    }

    private fun showStatus(
        iconResId: Int,
        sizePx: Int,
        onClick: (() -> Unit)?
    ) {
        statusContainer.visibility = View.VISIBLE
        statusIcon.setImageResource(iconResId)
        // Here LayoutParams resolves to FrameLayout.LayoutParams, and assigning the changed params
        // back applies the new square size.
        statusIcon.layoutParams = (statusIcon.layoutParams as LayoutParams).apply {
            width = sizePx
            height = sizePx
            gravity = Gravity.CENTER
        }
        retryAction = onClick
        // When the action is null, the icon stays visible but taps on it do nothing.
        statusContainer.isClickable = onClick != null
    }

    private fun hideStatus() {
        statusContainer.visibility = View.GONE
        retryAction = null
        statusContainer.isClickable = false
    }

    private fun onStatusClick(@Suppress("UNUSED_PARAMETER") clickView: View) {
        // The method returns early when no action is stored, and isFastClick screens out rapid
        // repeat taps so a single retry is not fired twice.
        val action = retryAction ?: return
        if (!ClickUtil.isFastClick()) {
            action.invoke()
        }
    }
}
