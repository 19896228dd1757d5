/*
 * Builds and posts status-bar notifications for push messages and reports each shown one to the
 * push tracker. The show methods take a message body and pick a notification id, either fresh from
 * a rotating counter or given by the caller. They resolve title and content, preferring explicit
 * values and falling back to the body's JSON fields. A tap opens DispatchMsgActivity with the push
 * data as extras, and the returned id lets callers cancel the notification later. Both counters
 * are plain static fields shared by all calls.
 */
package ws;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.messagecenter.dispatcher.DispatchMsgActivity;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.support.notification.NotificationChannelHelper;
import com.peltelin.driver.util.SystemServiceUtils;

import appinfo.PackageHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    /**
     * Start of the id range used by nextNotificationId; ids run from this value up to 99 above it.
     */
    public static final int ID_BASE = -587145984;

    public static final int CLASS_HASH = NotificationHelper.class.hashCode();

    public static int idCounter = 0;

    private static int requestCodeCounter = 0;

    /**
     * Cycles through 100 ids: counter 0 gives ID_BASE, 99 gives ID_BASE + 99, and 100 wraps to
     * ID_BASE again, so the 101st notification replaces the first if it is still shown.
     */
    public static int nextNotificationId() {
        return ID_BASE + (idCounter++) % 100;
    }
    
    /**
     * Builds the tap action: an intent to DispatchMsgActivity in this app's package carrying the
     * push body, type, title and content.
     */
    public static PendingIntent buildContentIntent(Context pContext, String title, String content, JSONObject pushContentJson, String pushType) {
        Intent intent = new Intent(pContext, DispatchMsgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(PackageHelper.getPackageNameFor(pContext));
        final Bundle bundle = new Bundle();
        // The message extra is left out when no parsed JSON is given, as in the fallback path of
        // showParsedPush.
        if (pushContentJson != null) {
            bundle.putString("message", pushContentJson.toString());
        }
        bundle.putString("push_type", pushType);
        bundle.putString("title", title);
        bundle.putString("content", content);
        
        intent.putExtras(bundle);

        // A distinct request code per notification gives each its own PendingIntent, so tapping
        // an older notification opens it with its own extras.
        return PendingIntent.getActivity(pContext, requestCodeCounter++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Posts under the given id; reusing an id replaces the notification already shown with it.
     */
    public static void notifyRaw(Context pContext, String title, String content, JSONObject pushContentJson, String pushType, int icon, int notificationId) {
        NotificationManager manager = (NotificationManager)
                SystemServiceUtils.getSystemService(pContext, Context.NOTIFICATION_SERVICE);

        Notification notification = buildNotification(pContext, pushType, title, content, pushContentJson, icon);

        manager.notify(notificationId, notification);
    }

    /**
     * Uses the explicit title and message as text, with the push body as fallback source and as
     * tracking content; returns the new id for cancelNotification.
     */
    public static int showMessage(Context pAppContext, String title, String message, ExternalMessage pushMessage,
                                  int icon, int remindType) {
        int newId = nextNotificationId();
        showParsedPush(pAppContext, title, message, pushMessage.body, pushMessage.type, icon, newId, remindType);
        return newId;
    }
    
    /**
     * Takes title and content only from the body's JSON, under a fresh id.
     */
    public static int showMessageWithNewId(Context pAppContext, ExternalMessage pushMessage,
            int icon, int remindType) {
        int newId = nextNotificationId();
        showRawMessage(pAppContext, pushMessage.body, pushMessage.type, icon, newId, remindType);
        return newId;
    }

    /**
     * Same as showMessageWithNewId but under a caller-chosen id, so it can replace an existing
     * notification.
     */
    public static int showMessageWithId(Context pAppContext, ExternalMessage pushMessage,
            int icon, int id, int remindType) {
        showRawMessage(pAppContext, pushMessage.body, pushMessage.type, icon, id, remindType);
        return id;
    }

    /**
     * Passes null text, so a body that is not JSON shows nothing.
     */
    public static void showRawMessage(Context pAppContext,
            String message, String pushType,
            int icon, int id,int remindType) {
        showParsedPush(pAppContext, null, null, message, pushType, icon, id,remindType);
    }
    
    
    /**
     * Notifies only when title and content both end up non-empty. Example: null title and body
     * {"title":"A","content":"B"} give a notification titled A with text B; an explicit title T
     * gives T and B.
     */
    public static void showParsedPush(Context pContext, String parsedTitle, String parsedContent,
            String message, String pushType,
            int icon, int id, int remindType) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String newTitle = parsedTitle;
            String newContent = parsedContent;
            if (TextUtils.isEmpty(newTitle)) {
                newTitle = jsonObject.optString("title");
            }

            if (TextUtils.isEmpty(newContent)) {
                newContent = jsonObject.optString("content");
            }
            // Missing text in both sources means no notification and no tracking report.
            if (!TextUtils.isEmpty(newTitle) && !TextUtils.isEmpty(newContent)) {
                notifyRaw(pContext, newTitle, newContent, jsonObject, pushType, icon, id);
                reportPushRemind(pContext,message,remindType);
            }
        } catch (JSONException e) {
            // If the body is not JSON, only the explicit title and content can be shown, and the
            // intent carries no message extra.
            if (!TextUtils.isEmpty(parsedTitle) && !TextUtils.isEmpty(parsedContent)) {
                notifyRaw(pContext, parsedTitle, parsedContent, null, pushType, icon, id);
                reportPushRemind(pContext, message, remindType);
            }
        }

    }

    /**
     * Removes a notification by the id returned from the show methods.
     */
    public static void cancelNotification(Context pContext,int id){
        NotificationManager manager = (NotificationManager)
                SystemServiceUtils.getSystemService(pContext, Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    /**
     * 通知栏推送sdk log信息上报
     */
    public static void reportPushRemind(Context context,String content,int remindType) {
        // Tracking is reported only while the app's notifications are enabled.
        boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (isEnable) {
            dt.PushTracker.RemindInfo track = new dt.PushTracker.RemindInfo();
            // The tracked message id is the pid field parsed from the raw body.
            dt.PushTracker.TrackInfoPayLoad trackInfoPayLoadStaticTrack = dt.PushTracker.parseTrackInfo(content);
            track.msgId = trackInfoPayLoadStaticTrack.pid;
            track.trackInfoPayLoad = trackInfoPayLoadStaticTrack;
            track.content = content;
            track.remindType = remindType;
            dt.PushTracker
                    .trackRemind(track);
        }
    }

    public static Notification buildNotification(Context pContext, String pushType, String title, String content, JSONObject pushContentJson, int icon) {
        NotificationCompat.Builder builder;

        // From Android 8 a notification needs a channel, so the builder gets the channel id there;
        // older versions use the constructor without one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(pContext,
                    NotificationChannelHelper.getChannelId(pContext));
        } else{
            builder = new NotificationCompat.Builder(pContext);
        }


        builder.setAutoCancel(true)
                .setSmallIcon(icon)
                .setTicker(content)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(buildContentIntent(pContext, title, content, pushContentJson, pushType));

        Notification notification = builder.build();
        // Set on the built notification, this replaces its default flags with sound and vibration.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        return notification;
    }

}
