/*
 * Plays the default notification sound once on the app context; playback is started and then
 * neither awaited nor stopped.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

import appcontext.AppContextHolder;

/** Draws the driver's attention with the device's notification sound. */
public final class AlertUtil {

    private AlertUtil() {
    }

    public static void alert() {
        Context context = AppContextHolder.getAppContext();
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone returns null when no ringtone can be made, and then nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
