/*
 * Wraps the NotificationChannel constructor, which exists from Android O on; importance takes one
 * of NotificationManager's importance levels.
 */
package com.didi.beatles.im.access.notify;

import android.app.NotificationChannel;

/** Makes the notification channels of the app's messages. */
public final class ImNotificationChannelFactory {
    private ImNotificationChannelFactory() {
    }

    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
