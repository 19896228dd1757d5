/*
 * Builds the three link-state notifications (connected, connecting, offline) for the foreground
 * push service. Each one uses the text from the push config when present and falls back to a
 * bundled string resource otherwise. None of them is shown as ongoing.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification

import com.didi.sdk.foundation.push.R
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.tools.utils.TextUtil

import pushservice.PushConfigHolder
import sg.PushServiceLocator

/**
 * 默认的推送常驻通知栏实现
 */
open class DefaultPushNotificationProvider : PushNotificationProvider {

    override fun connectedNotification(): Notification? {
        val config = pushConfig()
        // The config text is used only when TextUtil.isEmpty reports it as non-empty. A missing
        // config, or missing or empty text, falls back to the resource string.
        return if (!TextUtil.isEmpty(config?.connectedText))
            NotificationUtil.createNotification(config?.connectedText!!, false)
        else
            NotificationUtil.createNotification(R.string.push_notification_connected_content, false)
    }

    override fun connectingNotification(): Notification? {
        val config = pushConfig()
        return if (!TextUtil.isEmpty(config?.connectingText))
            NotificationUtil.createNotification(config?.connectingText!!, false)
        else
            NotificationUtil.createNotification(R.string.push_notification_connecting_content, false)
    }

    override fun offlineNotification(): Notification? {
        val config = pushConfig()
        return if (!TextUtil.isEmpty(config?.offlineText))
            NotificationUtil.createNotification(config?.offlineText!!, false)
        else
            NotificationUtil.createNotification(R.string.push_notification_offline_content, false)
    }

    /**
     * The config is looked up again on every call and is not cached. Any null link in the
     * registerAllListeners → content → pushConfig chain yields null.
     */
    private fun pushConfig(): PushConfigHolder.PushConfig? {
        return PushServiceLocator.getPushCenter().registerAllListeners()?.content?.pushConfig
    }

}
