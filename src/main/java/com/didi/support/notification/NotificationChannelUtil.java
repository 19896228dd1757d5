/*
 * Lazily creates the app's five notification channels and hands out their ids. Each
 * get...ChannelId call first runs the matching create method, which fetches and caches the
 * NotificationManager and, on Android 8.0 (API 26) or later, registers the channel once per
 * process, tracked by a static flag. Below API 26 nothing is created, but the id is still
 * returned. notify and isChannelBlocked use only the cached manager, so they do nothing useful
 * until some get or create call has run.
 */
package com.didi.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.didi.beatles.im.access.notify.NotificationChannelFactory;
import com.didi.beatles.im.access.notify.ChannelApiHelper;
import com.peltelin.driver.util.SystemServiceUtils;

public class NotificationChannelUtil {
    public static final String CHANNEL_BUSINESS = "notification_channel_business";
    public static final String CHANNEL_FOREGROUND_SERVICE = "notification_channel_foreground_service";
    public static final String CHANNEL_NEW_MESSAGE = "notification_channel_new_message";
    public static final String CHANNEL_OTHER = "notification_channel_other";
    public static final String CHANNEL_UPGRADE_DOWNLOAD = "notification_channel_upgrade_download";
    /**
     * Per-channel created flags live as long as the process, so each channel is registered at most
     * once per process and again after a restart.
     */
    public static boolean businessCreated = false;
    public static boolean foregroundServiceCreated = false;
    public static boolean newMessageCreated = false;
    /**
     * Cached manager, null until ensureNotificationManager succeeds, which happens only inside the
     * create methods.
     */
    public static NotificationManager notificationManager = null;
    public static boolean otherCreated = false;
    public static boolean upgradeDownloadCreated = false;

    /**
     * Ensures the channel exists before its id is used, so a caller can build a notification with
     * the returned id directly.
     */
    public static String getBusinessChannelId(Context context) {
        createBusinessChannel(context);
        return CHANNEL_BUSINESS;
    }

    public static String getForegroundServiceChannelId(Context context) {
        createForegroundServiceChannel(context);
        return CHANNEL_FOREGROUND_SERVICE;
    }

    public static String getNewMessageChannelId(Context context) {
        createNewMessageChannel(context);
        return CHANNEL_NEW_MESSAGE;
    }

    public static String getOtherChannelId(Context context) {
        createOtherChannel(context);
        return CHANNEL_OTHER;
    }

    public static String getUpgradeDownloadChannelId(Context context) {
        createUpgradeDownloadChannel(context);
        return CHANNEL_UPGRADE_DOWNLOAD;
    }

    public static boolean isChannelBlocked(String channelId) {
        NotificationChannel notificationChannel;
        // IMPORTANCE_NONE means the user turned the channel off; below API 26, before any channel
        // call, or for an unknown id this returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && (notificationChannel = notificationManager.getNotificationChannel(channelId)) != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            return true;
        }
        return false;
    }

    /**
     * Silently drops the notification when no manager has been cached yet.
     */
    public static void notify(int id, Notification notification) {
        NotificationManager manager = notificationManager;
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    public static void createForegroundServiceChannel(Context context) {
        ensureNotificationManager(context);
        // All three checks are needed: channels exist only from API 26, the manager stays null if
        // the service lookup failed, and the flag skips repeat registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !foregroundServiceCreated) {
            ChannelApiHelper.prepare();
            // Low importance: no sound or peek for foreground service notices.
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_FOREGROUND_SERVICE, context.getString(R.string.support_notification_foreground_service), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            // The flag is set only after createNotificationChannel returns, so if creation throws,
            // the next call tries again.
            foregroundServiceCreated = true;
        }
    }

    public static void createBusinessChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !businessCreated) {
            ChannelApiHelper.prepare();
            // High importance, so business notices may pop up with sound.
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_BUSINESS, context.getString(R.string.support_notification_business), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            businessCreated = true;
        }
    }

    public static void createNewMessageChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !newMessageCreated) {
            ChannelApiHelper.prepare();
            // Default importance: sound without a heads-up display.
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_NEW_MESSAGE, context.getString(R.string.support_notification_new_message), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            newMessageCreated = true;
        }
    }

    public static void createOtherChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !otherCreated) {
            ChannelApiHelper.prepare();
            // Low importance, like the foreground service channel, so these notices make no sound.
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_OTHER, context.getString(R.string.support_notification_other), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            otherCreated = true;
        }
    }

    public static void createUpgradeDownloadChannel(Context context) {
        ensureNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && !upgradeDownloadCreated) {
            ChannelApiHelper.prepare();
            // Default importance would normally play sound; lights, vibration and sound are
            // switched off below so notices on this channel stay silent while keeping default
            // importance.
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_UPGRADE_DOWNLOAD, context.getString(R.string.support_notification_upgrade_download), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            // These settings must be applied before this call, since the system keeps the alert
            // behavior of an existing channel and ignores later changes to it.
            notificationManager.createNotificationChannel(channel);
            upgradeDownloadCreated = true;
        }
    }

    /**
     * Looks up the notification service once ("notification" is the value of
     * Context.NOTIFICATION_SERVICE); if the lookup yields null, the field stays null and the next
     * call tries again.
     */
    public static void ensureNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) SystemServiceUtils.getSystemService(context, "notification");
        }
    }
}
