/*
 * Sends and receives broadcasts through LocalBroadcastManager on the app context, so they stay
 * inside this process and only receivers registered with that manager get them. The many send
 * methods all end in sendBroadcast(Intent), so they behave alike.
 */
package com.didi.sdk.foundation.tools

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.tools.utils.ktx.appContext

/** Broadcasts inside the app. */
object BroadcastUtil {

    /** Fills the extras of a broadcast before it is sent. */
    fun interface IntentFiller {
        fun fill(intent: Intent)
    }

    @JvmStatic
    fun sendAction(action: String) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(action))
    }

    /** Sends [action] inside the app, with the extras [filler] puts in. */
    @JvmStatic
    @JvmOverloads
    fun sendBroadcast(action: String, filler: IntentFiller? = null) {
        val intent = Intent(action)
        // With a null filler the intent carries only its action.
        filler?.fill(intent)
        sendBroadcast(intent)
    }

    @JvmStatic
    fun sendBroadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendLocalBroadcast(intent: Intent) {
        sendBroadcast(intent)
    }

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        // Each registration needs a matching unregisterReceiver with the same receiver instance,
        // or the manager keeps holding it.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, filter)
    }

    @JvmStatic
    fun unregisterReceiver(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver)
    }

    /** Sends the intent to the app's local receivers. */
    @JvmStatic
    fun send(intent: Intent) {
        sendBroadcast(intent)
    }

    @JvmStatic
    fun sendLocalBroadcast(action: String) {
        sendBroadcast(Intent(action))
    }
}
