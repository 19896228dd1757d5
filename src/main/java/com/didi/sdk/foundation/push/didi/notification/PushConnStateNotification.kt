/*
 * Turns the push link state into a foreground-service notification and a matching online or
 * offline broadcast. dispatchState maps an integer state onto one of three show methods. Each show
 * method checks DiPushCenter.isLinkConnected first and redirects when the live link state
 * disagrees with the request, so the notification reflects the real link state rather than the
 * requested one. The notification comes from a provider that is resolved once through
 * ServiceManager. The private startForeground extension then promotes the service, adding extra
 * foreground service types on Android 14 and later.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.core.content.ContextCompat

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.ToggleManager
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.NotificationUtil

import services.ServiceManager

/**
 * Notification wrapper for the push link state.
 *
 * The notification is shown through [android.app.Service.startForeground] with a fixed
 * notification id.
 */
class PushConnStateNotification {

    companion object {
        private const val TAG = "PushNotification -> "

        /** Notification id derived from the class hash code. */
        @JvmStatic
        val notificationId: Int = PushConnStateNotification::class.java.hashCode()

        @JvmStatic
        fun cancelNotification() {
            NotificationUtil.cancelNotification(notificationId)
        }
    }

    /**
     * Resolved on first use and then cached for this instance. If ServiceManager yields no
     * instance, DefaultPushNotificationProvider is used.
     */
    private val _provider: PushNotificationProvider by lazy {
        val getProvider =
            ServiceManager.getService(PushNotificationProvider::class.java).instance
        return@lazy getProvider ?: DefaultPushNotificationProvider()
    }

    fun showConnected(service: Service) {
        // A connected request while the link is down becomes a connecting display. Because
        // showConnecting redirects back only when the link is up, the two calls can bounce only if
        // the link state changes between the checks.
        if (DiPushCenter.isLinkConnected().not()) {
            return showConnecting(service)
        }
        _provider.connectedNotification()?.let {
            try {
                service.startForeground(it, "showConnectedNotification")
            } catch (e: Exception) {
                OmegaTracker.getInstance().reportError("PushConnStateNotification", e)
                SpiDepsApi.logError("$TAG", "Failed to showConnectedNotification." + e.localizedMessage)
            }
        }
        // The online broadcast is sent even if the provider returned null or promotion failed.
        broadcastOnline()
    }

    fun showConnecting(service: Service) {
        if (DiPushCenter.isLinkConnected()) {
            return showConnected(service)
        }
        _provider.connectingNotification()?.let {
            try {
                service.startForeground(it, "showConnectingNotification")
            } catch (e: Exception) {
                OmegaTracker.getInstance().reportError("PushConnStateNotification", e)
                SpiDepsApi.logError("$TAG", "Failed to showConnectingNotification." + e.localizedMessage)
            }
        }
        broadcastOffline()
    }

    fun showDisconnected(service: Service) {
        if (DiPushCenter.isLinkConnected()) {
            return showConnected(service)
        }
        // A null notification from the provider skips promotion, but the offline broadcast below
        // still goes out.
        _provider.offlineNotification()?.let {
            try {
                service.startForeground(it, "showDisconnectedNotification")
            } catch (e: Exception) {
                OmegaTracker.getInstance().reportError("PushConnStateNotification", e)
                SpiDepsApi.logError("$TAG", "Failed to showDisconnectedNotification." + e.localizedMessage)
            }
        }
        broadcastOffline()
    }

    private fun broadcastOffline() {
        BroadcastUtil.sendAction("action_link_state_offline")
    }

    private fun broadcastOnline() {
        BroadcastUtil.sendAction("action_link_state_online")
    }

    private fun isProcessPerfEnabled(): Boolean {
        return ToggleManager.getInstance().getToggle(
            "hhdriver_push_notification_process_perf",
            false
        ).isEnabled()
    }

    /**
     * Promotes the service to the foreground with the given notification. On Android 14+ the
     * foreground service type is built from the granted permissions. Exceptions are only logged.
     */
    private fun Service.startForeground(notification: Notification, source: String) {
        SpiDepsApi.logInfo(TAG, "$source: startForeground")
        try {
            if (SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Data sync is always included. Location, microphone and camera are OR-ed in for
                // each permission that is granted. Example: with only fine location granted, the
                // result is DATA_SYNC or LOCATION.
                var serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                serviceType =
                    if (ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                    } else serviceType
                serviceType =
                    if (ContextCompat.checkSelfPermission(application, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                    } else serviceType
                serviceType =
                    if (ContextCompat.checkSelfPermission(application, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                    } else serviceType
                startForeground(notificationId, notification, serviceType)
            } else {
                startForeground(notificationId, notification)
            }
        } catch (e: Exception) {
            Logger2.getLogger().w(TAG, "$source: startForeground exception = $e")
        }
    }

    /**
     * Only 1 and -1 have their own handling. Example: state 0, 2 or any other value shows
     * connecting, which itself switches to connected if the link is already up.
     */
    fun dispatchState(state: Int, pushConnService: Service) {
        when (state) {
            1 -> {
                showConnected(pushConnService)
            }

            -1 -> {
                showDisconnected(pushConnService)
            }

            0 -> {
                showConnecting(pushConnService)
            }

            else -> {
                showConnecting(pushConnService)
            }
        }
    }

}
