package com.didi.sdk.foundation.tools

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.tools.utils.ktx.appContext

/** Broadcasts inside the app. */
object BroadcastUtil {

    @JvmStatic
    fun sendAction(action: String) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(action))
    }

    @JvmStatic
    fun sendBroadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }
}
