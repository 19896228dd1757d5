package com.didi.sdk.foundation.tools

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.tools.utils.ktx.appContext

/** Broadcasts inside the app. */
object BroadcastUtil {

    @JvmStatic
    fun sendAction(action: String) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(action))
    }

    /** Sends the intent to the app's local receivers. */
    @JvmStatic
    fun send(intent: Intent) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendBroadcast(action: String) {
        sendAction(action)
    }

    @JvmStatic
    fun sendLocalBroadcast(action: String) {
        sendAction(action)
    }

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, filter)
    }

    @JvmStatic
    fun unregisterReceiver(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver)
    }
}
