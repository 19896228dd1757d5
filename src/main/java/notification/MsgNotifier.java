/*
 * Builds one auto-cancelling notice from a home message's title and text on the new-message
 * channel and posts it under the caller's id. A later call with the same id replaces that notice.
 * Tapping opens the app's launch activity when the package has one; otherwise the notice has no
 * tap action.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.support.notification.NotificationChannelUtil;

/** Shows a home message as a notice that opens the app. */
public final class MsgNotifier {
    private MsgNotifier() {
    }

    public static void show(Context context, HomeMsg msg, int notifyId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || msg == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                NotificationChannelUtil.getNewMessageChannelId(context))
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.mTitle)
                .setContentText(msg.mText)
                .setAutoCancel(true);
        if (launch != null) {
            // notifyId is also the request code, so notices with different ids keep separate
            // pending intents, while a repeat id updates the existing one.
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(notifyId, builder.build());
    }
}
