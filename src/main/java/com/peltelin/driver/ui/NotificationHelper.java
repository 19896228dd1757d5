/*
 * Builds notifications on one fixed channel that open a given activity when tapped.
 * buildNotification does the work, and the other build methods supply a default title from a
 * formatted string resource and StartActivity. Each build ends by calling initNotificationChannel,
 * which assigns the notificationManager field and, on Android O and later, registers the channel.
 * showNotification and cancelNotification go through that field, so a cancel made before any build
 * does nothing.
 */
package com.peltelin.driver.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.startpage.StartActivity;
import com.peltelin.driver.util.ClockUtils;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.SystemServiceUtils;

import appcore.AppContextHolder;
import appcore.DisplayStyleUtil;

public class NotificationHelper {

    /**
     * Null until initNotificationChannel runs, which reassigns it on every build.
     */
    public NotificationManager notificationManager;

    /**
     * 收起 status bar
     */
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        try {
            // Asks the status bar service by reflection to collapse its panels; any exception,
            // including a null service or a missing method, is caught and printed.
            Object statusBarService = SystemServiceUtils.getSystemService(context, "statusbar");
            statusBarService.getClass().getMethod("collapsePanels").invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void cancelNotification(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * 生成notification
     */
    public final Notification buildResNotification(int resId) {
        // The text comes from a resource and the title is formatted with the display style; the
        // result cannot be swiped away.
        String content = AppContextHolder.getApplication().getString(resId);
        return buildNotification(HHDriverApplication.getInstance().getString(R.string.hh_main_push_notification_title,
                DisplayStyleUtil.getDisplayStyle()), content, false, StartActivity.class);
    }

    /**
     * 生成notification
     */
    public final Notification buildNotification(String title, String content, boolean canBeCleared,
                                                Class<?> activity) {
        Application application = AppContextHolder.getApplication();
        Intent noticeIntent = new Intent();
        // MAIN and LAUNCHER make the intent look like a launcher tap, so with
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED an existing task is brought forward.
        if (activity == StartActivity.class) {
            noticeIntent.setAction(Intent.ACTION_MAIN);
            noticeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        noticeIntent.setClass(application, activity);
        noticeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 is used for all calls, so FLAG_UPDATE_CURRENT updates an equal existing
        // PendingIntent; apps targeting Android 12 or later must set a mutability flag.
        PendingIntent content_in =
                PendingIntent.getActivity(application,
                        0, noticeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, CHANNEL_ID);
        builder.setContentIntent(content_in)
                .setContentTitle(title);
        // With empty content only the title is shown.
        if (!StringUtil.isEmptyString(content)) {
            builder.setTicker(content);
            builder.setContentText(content);
        }

        builder.setSmallIcon(R.drawable.ic_launcher);
        // Clearable notifications disappear on tap; the others are ongoing.
        builder.setAutoCancel(canBeCleared);
        builder.setOngoing(!canBeCleared);
        builder.setWhen(ClockUtils.now());
        Notification notification = builder.build();
        if (!canBeCleared) {
            // The assignment replaces every flag the builder set with these three.
            notification.flags = Notification.FLAG_ONGOING_EVENT |
                    Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
        }
        // This runs after build() and is what assigns notificationManager, so showNotification
        // finds it set.
        initNotificationChannel();//创建NotificationChannel
        return notification;
    }

    public Notification buildAppNotification(String content) {
        return buildNotification(HHDriverApplication.getInstance().getString(R.string.hh_main_push_notification_title,
                DisplayStyleUtil.getDisplayStyle()), content, false, StartActivity.class);
    }

    public Notification buildNotificationForResId(int resId) {
        return buildResNotification(resId);
    }


    /**
     * 通知(Notification)
     */
    public void showNotification(String title, String content, Class<?> activityClass, boolean canBeCleared, int notifyId) {
        // buildNotification has just fetched the manager, so the null check fails only if the
        // service lookup returned null.
        Notification notification = buildNotification(title, content, canBeCleared, activityClass);
        if (notificationManager != null) {
            notificationManager.notify(notifyId, notification);
        }

    }

    /**
     * 通知渠道 ID
     */
    private static final String CHANNEL_ID = "channel-1";

    /**
     * The manager is fetched before the version check, so notify and cancel still work below O,
     * where channels do not exist.
     */
    public void initNotificationChannel() {
        notificationManager = (NotificationManager) SystemServiceUtils.getSystemService(AppContextHolder.getApplication(), Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        //上面的ID保持和NotificationChannel的ID一致
        NotificationChannel notificationChannel = com.didi.beatles.im.access.notify.ImNotificationChannelFactory.createChannel(CHANNEL_ID, "peltelin-driver", NotificationManager.IMPORTANCE_DEFAULT);
        //配置通知渠道的属性
        notificationChannel.setDescription(AppContextHolder.getApplication().getResources().getString(R.string.hh_main_push_notification_title,
                DisplayStyleUtil.getDisplayStyle()));
        //NotificationChannel被创建的先决条件，才会弹出通知
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
