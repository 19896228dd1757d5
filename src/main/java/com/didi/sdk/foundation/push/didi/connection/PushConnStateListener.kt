/*
 * Translates the push engine's connection result codes into connection state changes and logouts.
 * Code 0 marks the connection up through DiPushCenter.onPushConnected, and a group of negative and
 * positive codes marks it down through onPushDisconnected. Codes -17 and 110 go straight to
 * logout, while -21 and 130 hand a Callback to PushFlavorConfig so that success restarts push and
 * failure logs out. The private isConnected flag follows each of these outcomes, and logout clears
 * it before stopping push.
 */
package com.didi.sdk.foundation.push.didi.connection

import android.content.Context
import androidx.core.os.bundleOf
import com.didi.sdk.foundation.net.R
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.tpush.IConnectionRspListener

/**
 * Receives connection results from the push engine; the Context is kept only to read the logout
 * message string resource.
 */
class PushConnStateListener(val context: Context) : IConnectionRspListener {

    companion object {
        const val TAG = "PushConnStateListener -> "
    }

    /**
     * Volatile because onConnectionResponse and the token refresh callback may write this from different
     * threads.
     */
    @Volatile
    private var isConnected = false
    /**
     * Reports the result of the recovery started for codes -21 and 130; onError leads to logout
     * and onSuccess restarts push.
     */
    interface Callback {
        fun onError(errorCode: Int)
        fun onSuccess()
    }

    /**
     * Clears the flag and stops push before asking SpiDepsApi to log out. The bundle carries the
     * driver_sdk_ticket_expired text under login_out_text, with logout_scene set to 3.
     */
    private fun logout(context: Context) {
        SpiDepsApi.logInfo(TAG, "logout. KickOff-pusher token expired, " +
                "current Application is running foreground ? ${SpiDepsApi.isAppForeground()}, " +
                "current process is main process ? ${SpiDepsApi.isMainProcess()}")
        // login out
        isConnected = false
        DiPushCenter.stopPush()
        SpiDepsApi.logout(bundleOf("login_out_text" to context.resources.getString(R.string.driver_sdk_ticket_expired),
                "logout_scene" to 3))
    }

    override fun onConnectionResponse(ret: Int) {
        // The same line is written at both warn and error level, so every code is logged whatever
        // branch follows.
        SpiDepsApi.logWarn(TAG, " KickOff-PushEngine ret:$ret")
        SpiDepsApi.logError(TAG, " KickOff-PushEngine ret:$ret")
        // The when has no else branch, so a code outside the listed ones, such as 1, is only
        // logged and leaves isConnected and DiPushCenter untouched.
        when (ret) {
            0 -> { // success
                isConnected = true
                DiPushCenter.onPushConnected()
            }
            -20, -19, -18 -> {
                isConnected = false
                DiPushCenter.onPushDisconnected()
            }
            -17 -> {
                logout(context)
            }
            // This and the other disconnect branches behave identically; they are kept apart only
            // by code range.
            140, 150, 160, 170 -> {
                isConnected = false
                DiPushCenter.onPushDisconnected()
            }
            -11, -10, -9 -> {
                isConnected = false
                DiPushCenter.onPushDisconnected()
            }
            100 -> {
                isConnected = false
                DiPushCenter.onPushDisconnected()
            }
            110 -> {
                logout(context)
            }
            120 -> {
                isConnected = false
                DiPushCenter.onPushDisconnected()
            }
            -21, 130 -> {
                // reconnect; log out if it fails
                PushFlavorConfig.addPushOnKickOffError(object : Callback {
                    // errorCode is ignored, so any reported failure of the retry ends in logout.
                    override fun onError(errorCode: Int) {
                        logout(context)
                    }

                    // isConnected is not set here; it becomes true only once a later onConnectionResponse
                    // reports 0.
                    override fun onSuccess() {
                        DiPushCenter.startPushOnline()
                    }
                })
            }
        }
    }

}
