/*
 * Schedules a repeating broadcast with the action ACTION_ASSISTANT, limited to this app's package,
 * every five minutes through AlarmScheduler. It also sends collect-info upload requests to
 * UploadServiceController, either at once or after a delay. start and cancel build the same intent
 * and request code 0, so cancel targets the alarm that start registered. refresh cancels that
 * alarm first and then queues two uploads. timeSlot maps the current hour on the device clock to
 * one of four slots.
 */
package com.didi.sdk.business.core.locationreport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import alarm.AlarmScheduler;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.ContextHolder;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;

import java.util.Calendar;

/**
 * 定时辅助广播的调度，以及采集信息的上传
 */
public class AssistantReceiver {

    public static final String ACTION_ASSISTANT = "action.service.assistant";

    /**
     * 辅助上传间隔时间,5min,300000,
     */
    public static final long INTERVAL_MILLIS = 5 * 60 * 1000L;
    public static final long BASIC_UPLOAD_DELAY_MILLIS = 5 * 60 * 1000L;
    /**
     * Every instance gets 0 here.
     */
    public final long baseTime;
    /**
     * start resets this to 0. It is static, so the value is shared across the whole process.
     */
    public static int scheduleFlag = 0;

    public AssistantReceiver() {
        baseTime = 0L;
    }

    public static void start() {
        scheduleFlag = 0;
        Context appContext = ContextHolder.getInstance().getAppContext();

        Intent serviceIntent = new Intent(ACTION_ASSISTANT);
        serviceIntent.setPackage(AppConfig.getInstance().getPackageName());

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this intent. FLAG_IMMUTABLE
        // stops later senders from altering it.
        PendingIntent operation =
                PendingIntent.getBroadcast(appContext, 0, serviceIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The first firing and the repeat interval are both INTERVAL_MILLIS, so the first
        // broadcast comes five minutes after start, not at once.
        AlarmScheduler.setRepeating(appContext, INTERVAL_MILLIS, INTERVAL_MILLIS, operation);
    }

    public static void cancel() {
        Context appContext = ContextHolder.getInstance().getAppContext();

        Intent serviceIntent = new Intent(ACTION_ASSISTANT);
        serviceIntent.setPackage(AppConfig.getInstance().getPackageName());

        // Action, package and request code 0 must match start exactly, or the cancel would not
        // refer to the same alarm.
        PendingIntent operation =
                PendingIntent.getBroadcast(appContext, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);

        AlarmScheduler.cancel(appContext, operation);
    }

    public static void uploadCollectInfo(boolean force) {
        Context context = ContextHolder.getInstance().getAppContext();
        Bundle b = new Bundle();
        b.putBoolean("force", force);
        UploadServiceController.sendAction(context, "HH_ACTION_UPLOAD_COLLECT_INFO", b, 12);
    }

    public static void uploadBasicCollectInfo(boolean force, long delayedMillis) {
        Context context = ContextHolder.getInstance().getAppContext();
        Bundle b = new Bundle();
        b.putBoolean("force", force);
        UploadServiceController.sendActionDelayed(context, "HH_ACTION_UPLOAD_BASIC_COLLECT_INFO", b,
                12, delayedMillis);
    }

    /**
     * 取消定时广播，然后立即上传采集信息
     */
    public static void refresh() {
        // The alarm is cancelled before the uploads. The forced request is sent first, then a
        // non-forced one.
        cancel();
        uploadCollectInfo(true);
        uploadCollectInfo(false);
    }

    public static void uploadBasicCollectInfo() {
        // The default is a non-forced basic upload sent BASIC_UPLOAD_DELAY_MILLIS (five minutes)
        // later.
        uploadBasicCollectInfo(false, BASIC_UPLOAD_DELAY_MILLIS);
    }

    public static int timeSlot(int spanHourStart, int spanHourEnd) {

        long currentTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTime);
        int currentHourIn24Format = c.get(Calendar.HOUR_OF_DAY);
        // With start 6 and end 22, hours 0–5 give 0, hours 6–11 give 1, hours 12–21 give 2, and
        // hours 22–23 give 3. If spanHourEnd is at most spanHourStart + 6, slot 2 is never
        // returned.
        if (currentHourIn24Format < spanHourStart) {
            return 0;
        } else if (currentHourIn24Format < (spanHourStart + 6)) {
            return 1;
        } else if (currentHourIn24Format < spanHourEnd) {
            return 2;
        } else {
            return 3;
        }
    }
}
