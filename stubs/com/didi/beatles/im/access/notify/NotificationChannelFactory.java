// Stand-in for the IM SDK's notification helpers (com.didi.beatles.im): makes a platform channel.
package com.didi.beatles.im.access.notify;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
