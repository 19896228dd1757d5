/*
 * Static notification helpers: fetching the NotificationManager, building a group-summary
 * notification whose small icon comes from NotificationParams, and checking whether a notification
 * id is currently active. buildNotification depends on applySmallIcon and returns null when no
 * icon could be set.
 */
package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.peltelin.driver.util.SystemServiceUtils;

public class NotificationUtils {

    /**
     * The tag is ignored and every active notification of this app is returned; nm must not be
     * null.
     */
    public static StatusBarNotification[] getActiveNotifications(NotificationManager nm, String tag) {
        return nm.getActiveNotifications();
    }

    /**
     * Returns null when the context is null or when looking up the service throws anything.
     */
    public static NotificationManager getNotificationManager(Context context) {
        try {
            if (context != null) {
                return (NotificationManager) SystemServiceUtils.getSystemService(context, Context.NOTIFICATION_SERVICE);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Priority order: an Icon object first, then a resource id together with a level when both are
     * nonzero, then the resource id alone. For example, resId 5 with level 0 takes the third
     * branch. When none applies it returns false and leaves the builder unchanged.
     */
    public static boolean applySmallIcon(Notification.Builder builder, pushconfig.NotificationConfig.NotificationParams params) {
        boolean applySmallIcon = false;
        final int smallIconResId = params.getSmallIconResId();
        final int smallIconLevel = params.getSmallIconLevel();
        final Icon smallIconObject = params.getSmallIconObject();
        if (smallIconObject != null) {
            builder.setSmallIcon(smallIconObject);
            applySmallIcon = true;
        } else if (smallIconResId != 0 && smallIconLevel != 0) {
            builder.setSmallIcon(smallIconResId, smallIconLevel);
            applySmallIcon = true;
        } else if (smallIconResId != 0) {
            builder.setSmallIcon(smallIconResId);
            applySmallIcon = true;
        }
        return applySmallIcon;
    }

    public static Notification buildNotification(Context context, String notificationName, pushconfig.NotificationConfig.NotificationParams notificationParam) {
        Notification.Builder builder = new Notification.Builder(context);
        // Channel ids exist only from Android O onward, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("Heytap PUSH");
        }
        builder.setGroup(notificationName);
        builder.setGroupSummary(true);
        // A notification with no small icon is not built; the caller gets null instead.
        if (NotificationUtils.applySmallIcon(builder, notificationParam)) {
            return builder.build();
        } else {
            return null;
        }
    }


    /**
     * Matches on id alone, so a notification with the same id under a different tag still counts
     * as shown. A null or empty list gives false.
     */
    public static boolean isNotificationShown(NotificationManager nm, String tag, int id) {
        StatusBarNotification[] activeList = NotificationUtils.getActiveNotifications(nm, tag);
        if (activeList == null || activeList.length == 0) {
            return false;
        } else {
            for (StatusBarNotification sbn : activeList) {
                if (sbn.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
