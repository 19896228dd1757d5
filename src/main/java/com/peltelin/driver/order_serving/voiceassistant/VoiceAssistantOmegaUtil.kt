/*
 * Sends voice-assistant analytics events through OmegaTracker; @JvmStatic lets Java call them
 * statically.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.didi.sdk.business.api.OmegaTracker

class VoiceAssistantOmegaUtil {
    companion object {

        // 卡片切换
        @JvmStatic
        fun trackCardSwitch(orderId: String?) {
            val params: MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
                // order_id is added only for a non-null id; otherwise the event is tracked with an
                // empty map.
                orderId?.let {put("order_id", it)}
            }
            OmegaTracker.getInstance().trackEvent("hh_voice_assistant_card_sw", params)
        }


    }
}
