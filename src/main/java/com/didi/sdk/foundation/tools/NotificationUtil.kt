/*
 * Builds notifications on the channel NotificationChannelUtil gives for foreground services,
 * titled with the app's label, and checks or cancels them by id; everything runs on the app
 * context.
 */
package com.didi.sdk.foundation.tools

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.didi.support.notification.NotificationChannelUtil
import com.didi.sdk.tools.utils.ktx.appContext

/** Notices of the app's own services, on the foreground-service channel. */
object NotificationUtil {

    @JvmStatic
    fun createNotification(content: String, autoCancel: Boolean): Notification {
        val context = appContext
        // When the app has no icon (id 0), the system sync icon stands in, since a notification
        // needs a small icon. autoCancel also decides ongoing: a notice that does not cancel on
        // tap cannot be swiped away.
        return NotificationCompat.Builder(context, NotificationChannelUtil.getForegroundServiceChannelId(context))
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_sync)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(content)
            .setOngoing(!autoCancel)
            .setAutoCancel(autoCancel)
            .build()
    }

    @JvmStatic
    fun createNotification(@StringRes content: Int, autoCancel: Boolean): Notification =
        createNotification(appContext.getString(content), autoCancel)

    /** Whether the driver lets the app show notices. */
    @JvmStatic
    fun isNotificationEnabled(): Boolean =
        androidx.core.app.NotificationManagerCompat.from(appContext).areNotificationsEnabled()

    /**
     * Does nothing when the notification service is unavailable.
     */
    @JvmStatic
    fun cancelNotification(id: Int) {
        (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(id)
    }
}
