/*
 * Turns pushes from the dispatcher into user-facing effects. A push that arrives by pass-through
 * is shown as a notification with a new id, and a tap on a notification brings up the app's launch
 * activity. All other actions are ignored.
 */
package ws;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;
import com.didi.sdk.tools.utils.ktx.AppContextKt;

/**
 * Hears every push the dispatcher hands on: one that arrived is posted as a notice (when its body
 * gives a title and content), a tapped notice opens the app.
 */
public class PushNoticeListener implements PushListener {
    /** The remind kind reported for a notice posted on arrival. */
    public static final int REMIND_TYPE_NOTIFICATION = 1;

    @Override
    public void onPush(String message, ExternalMessage.Action action, String pushType) {
        Context context = AppContextKt.getAppContext();
        if (action == ExternalMessage.Action.PASS_THROUGH_ARRIVE) {
            // Uses the app's own icon, or the platform chat icon when the app declares none (id
            // 0).
            int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                    : android.R.drawable.stat_notify_chat;
            NotificationHelper.showMessageWithNewId(context, new ExternalMessage(pushType, message), icon,
                    REMIND_TYPE_NOTIFICATION);
        } else if (action == ExternalMessage.Action.NOTIFICATION_CLICK) {
            // Returns null when the package has no launcher activity; in that case the tap does
            // nothing.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                // NEW_TASK is needed because the start comes from the application context and not
                // from an activity.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    }

    @Override
    public DPushType pushType() {
        return DPushType.EXTERNAL_PUSH;
    }
}
