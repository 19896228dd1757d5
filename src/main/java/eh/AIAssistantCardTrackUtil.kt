/*
 * Sends an AI assistant tracking event to OmegaTracker. It returns early when the event or its id
 * is null or blank; otherwise it cleans the params and reports them under that id.
 */
package eh

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.core.ai_assistant.model.AiTrackEvent

object AIAssistantCardTrackUtil {
    fun track(event: AiTrackEvent?) {
        val eventId = event?.eventId?.takeIf { it.isNotBlank() } ?: return
        // Blank keys and null values are dropped before reporting.
        val params = event?.params.orEmpty()
            .filterKeys { it.isNotBlank() }
            .filterValues { it != null }
            .mapValues { it.value as Any }
        OmegaTracker.getInstance().trackEvent(eventId, params)
    }

}
