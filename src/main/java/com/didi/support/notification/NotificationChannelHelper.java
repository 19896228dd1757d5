/*
 * Returns the new-message channel ID from NotificationChannelUtil for push notices; nothing else
 * is done here.
 */
package com.didi.support.notification;

import android.content.Context;

/** The channel that push notices go to. */
public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    public static String getChannelId(Context context) {
        return NotificationChannelUtil.getNewMessageChannelId(context);
    }
}
