/*
 * Static helpers; setRepeating and cancel must get equal PendingIntents, because the alarm manager
 * matches alarms by their PendingIntent.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

/** Repeating alarms on Android's alarm manager, counted from now on the elapsed-time clock. */
public final class AlarmScheduler {

    private AlarmScheduler() {
    }

    public static void setRepeating(Context context, long firstDelayMillis, long intervalMillis, PendingIntent operation) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device. A
        // first delay of 60000 fires about a minute from now, then once every interval.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + firstDelayMillis,
                intervalMillis, operation);
    }

    public static void cancel(Context context, PendingIntent operation) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(operation);
    }
}
