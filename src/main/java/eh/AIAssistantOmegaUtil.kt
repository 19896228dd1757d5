/*
 * Reports AI assistant dialog interactions to OmegaTracker under fixed event ids. Each public
 * method starts from a new map built by buildSessionParams, so every event carries session_id,
 * which is an empty string when null. Message-related events add dialogue_id through
 * buildMessageParams, and several events add one extra field. Every path ends in trackEvent, which
 * filters the map and sends it. Typed comments and selected survey options go through
 * trackCommentSubmit, so both are reported under the same event and differ only in the comment
 * text.
 */
package eh

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyOption

object AIAssistantOmegaUtil {
    private const val EVENT_PAGE_SHOW = "hh_ai_dialog_pg_sw"
    private const val EVENT_MIC_CLICK = "hh_ai_dialog_mic_ck"
    private const val EVENT_SEND_CLICK = "hh_ai_dialog_send_ck"
    private const val EVENT_REPLY_FAIL_SHOW = "hh_ai_dialog_reply_fail_sw"
    private const val EVENT_REPLY_FAIL_RETRY = "hh_ai_dialog_reply_fail_retry_ck"
    private const val EVENT_FEEDBACK_CLICK = "hh_ai_dialog_feedback_ck"
    private const val EVENT_SURVEY_SHOW = "hh_ai_dialog_comment_popup_sw"
    private const val EVENT_SURVEY_CLICK = "hh_ai_dialog_comment_popup_ck"
    private const val EVENT_SURVEY_CLOSE = "hh_ai_dialog_comment_popup_close_ck"
    private const val EVENT_DELETE_CLICK = "hh_ai_dialog_delete_ck"
    private const val EVENT_SPEAKER_CLICK = "hh_ai_dialog_speaker_ck"

    /**
     * Default fail_reason for retry taps. It is public so callers can also pass it when reporting
     * a failure display.
     */
    const val FAIL_REASON_LOCAL = -1

    fun trackPageShow(sessionId: String?) {
        trackEvent(EVENT_PAGE_SHOW, buildSessionParams(sessionId))
    }

    fun trackMicClick(hasPermission: Boolean, sessionId: String?) {
        trackEvent(EVENT_MIC_CLICK, buildSessionParams(sessionId).apply {
            // Permission is reported as 1 or 0, not as a boolean.
            put("is_per_mic", if (hasPermission) 1 else 0)
        })
    }

    fun trackSendClick(sessionId: String?) {
        trackEvent(EVENT_SEND_CLICK, buildSessionParams(sessionId))
    }

    fun trackReplyFailShow(message: AiMessage?, failReason: Int, sessionId: String?) {
        trackEvent(EVENT_REPLY_FAIL_SHOW, buildMessageParams(message, sessionId).apply {
            put("fail_reason", failReason)
        })
    }

    /**
     * A retry reported without an explicit reason is recorded with fail_reason -1.
     */
    fun trackReplyFailRetry(message: AiMessage?, sessionId: String?, failReason: Int = FAIL_REASON_LOCAL) {
        trackEvent(EVENT_REPLY_FAIL_RETRY, buildMessageParams(message, sessionId).apply {
            put("fail_reason", failReason)
        })
    }

    fun trackFeedbackClick(message: AiMessage, button: AiFeedbackButton, sessionId: String?) {
        trackEvent(EVENT_FEEDBACK_CLICK, buildMessageParams(message, sessionId).apply {
            // A null button value becomes an empty string, so the feedback key is still sent and
            // not removed by the null filter in trackEvent.
            put("feedback", button.value ?: "")
        })
    }

    fun trackCommentPopupShow(sessionId: String?) {
        trackEvent(EVENT_SURVEY_SHOW, buildSessionParams(sessionId))
    }

    fun trackComment(comment: String?, sessionId: String?) {
        // A null comment is sent as an empty comment under the same event as a survey option
        // selection.
        trackCommentSubmit(comment.orEmpty(), sessionId)
    }

    fun trackSurveyOptionSelected(option: AiSurveyOption, sessionId: String?) {
        trackCommentSubmit(option.text.orEmpty(), sessionId)
    }

    fun trackCommentPopupClose(sessionId: String?) {
        trackEvent(EVENT_SURVEY_CLOSE, buildSessionParams(sessionId))
    }

    fun trackDeleteClick(sessionId: String?) {
        trackEvent(EVENT_DELETE_CLICK, buildSessionParams(sessionId))
    }

    fun trackSpeakerClick(enabled: Boolean, sessionId: String?) {
        trackEvent(EVENT_SPEAKER_CLICK, buildSessionParams(sessionId).apply {
            // The speaker state is sent as the string on or off.
            put("status", if (enabled) "on" else "off")
        })
    }

    private fun trackCommentSubmit(comment: String, sessionId: String?) {
        trackEvent(EVENT_SURVEY_CLICK, buildSessionParams(sessionId).apply {
            put("comment", comment)
        })
    }

    private fun buildMessageParams(message: AiMessage?, sessionId: String?): MutableMap<String, Any?> {
        return buildSessionParams(sessionId).apply {
            // A null message or dialogueId yields an empty dialogue_id, so the key is always
            // present.
            put("dialogue_id", message?.dialogueId.orEmpty())
        }
    }

    private fun buildSessionParams(sessionId: String?): MutableMap<String, Any?> {
        // Each call returns a new map, so the apply blocks in callers add keys only to their own
        // event.
        return mutableMapOf("session_id" to sessionId.orEmpty())
    }

    // Blank keys and null values are dropped before reporting.
    private fun trackEvent(eventId: String, params: Map<String, Any?> = emptyMap()) {
        // Every builder replaces nulls with empty strings and uses non-blank literal keys, so
        // these filters remove nothing from the current callers. The cast to Any cannot fail
        // because null values are filtered out first.
        val safeParams = params
            .filterKeys { it.isNotBlank() }
            .filterValues { it != null }
            .mapValues { it.value as Any }
        OmegaTracker.getInstance().trackEvent(eventId, safeParams)
    }

}
