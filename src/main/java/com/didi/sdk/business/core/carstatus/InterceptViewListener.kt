/*
 * Turns dialog button events into broadcasts. Scheme type 4 sends the finish action for any
 * button. Otherwise, button type 2 sends the finish-and-resume-countdown action, and other events
 * send nothing.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Intent
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.foundation.tools.BroadcastUtil

class InterceptViewListener : DialogServiceProvider.EventListener {
    override fun onEvent(buttonType: Int, schemeType: Int, key: String?) {
        if (schemeType == 4) {
            BroadcastUtil.sendBroadcast(Intent("action_finish_trip_end_page"))
        } else if (buttonType == 2) {
            BroadcastUtil.sendBroadcast(Intent("action_finish_trip_end_page_resume_countdown"))
        }
    }
}
