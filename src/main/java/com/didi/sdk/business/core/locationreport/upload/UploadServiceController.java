package com.didi.sdk.business.core.locationreport.upload;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.List;

/** Starts and stops the upload of the reported locations, which runs as scheduled jobs of this package. */
public final class UploadServiceController {

    private UploadServiceController() {
    }

    /** The last action sent and its extras. */
    public static volatile String lastAction;
    public static volatile Bundle lastExtras;

    public static void sendAction(Context context, String action, Bundle extras, int jobId) {
        sendAction(action, extras);
    }

    /** Sends one upload action; the report's listeners learn that a report went out. */
    public static void sendAction(String action, Bundle extras) {
        lastAction = action;
        lastExtras = extras;
        List<IReportListener> listeners = LocationReportBusinessService.getInstance().getListeners();
        if (listeners != null) {
            for (IReportListener listener : listeners) {
                listener.onReport();
            }
        }
    }

    public static void sendActionDelayed(Context context, String action, Bundle extras, int jobId, long delayMillis) {
        Schedulers.postOnMainDelayed(() -> sendAction(context, action, extras, jobId), delayMillis);
    }

    /** Stops the upload: cancels the pending jobs whose service is in this package. */
    public static void hundredfortythreeknkcjy(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        String pkg = UploadServiceController.class.getPackage().getName() + ".";
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService() != null && job.getService().getClassName().startsWith(pkg)) {
                scheduler.cancel(job.getId());
            }
        }
    }
}
