/*
 * Turns an upload request into a JobScheduler job for UploadService, and cancels such jobs. The
 * Bundle's serializable collect info becomes a JSON string, because job extras are a
 * PersistableBundle that holds only simple values; UploadService reads the two strings back. The
 * short sendAction uses one fixed job id, so a call made while a job is still pending replaces it.
 * That method tells the report listeners as soon as the job is scheduled, not when the upload
 * succeeds.
 */
package com.didi.sdk.business.core.locationreport.upload;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.didi.sdk.business.api.ContextHolder;
import com.didi.sdk.business.core.locationreport.LocationReportConstants;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;

import java.util.List;

/** Starts and stops the upload of the reported locations, which runs as scheduled jobs of this package. */
public final class UploadServiceController {

    /**
     * Only static methods; no instances are made.
     */
    private UploadServiceController() {
    }

    /** Schedules the upload job (UploadService) of the action, its collect info as JSON; a newer one of the id replaces it. */
    public static void sendAction(Context context, String action, Bundle extras, int jobId) {
        PersistableBundle job = new PersistableBundle();
        job.putString(UploadService.KEY_ACTION, action);
        // extras must carry PARAM_COLLECT_INFO as a Serializable; Gson turns that object into the
        // string UploadService posts as collect_info.
        job.putString(LocationReportConstants.PARAM_COLLECT_INFO,
                new Gson().toJson(extras.getSerializable(LocationReportConstants.PARAM_COLLECT_INFO)));
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(
                new JobInfo.Builder(jobId, new ComponentName(context, UploadService.class))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(job).build());
    }

    /** Sends one upload action; the report's listeners learn that a report went out. */
    public static void sendAction(String action, Bundle extras) {
        // REQ_UP_BASIC_INFO serves as the job id, so all pending jobs from this method share one
        // slot.
        sendAction(ContextHolder.getInstance().getAppContext(), action, extras, LocationReportConstants.REQ_UP_BASIC_INFO);
        List<IReportListener> listeners = LocationReportBusinessService.getInstance().getListeners();
        // getListeners may return null; then no one is told.
        if (listeners != null) {
            for (IReportListener listener : listeners) {
                listener.onReport();
            }
        }
    }

    /**
     * The scheduling itself runs on the main thread after delayMillis; until then nothing is in
     * JobScheduler, so stopUpload finds nothing to cancel for it.
     */
    public static void sendActionDelayed(Context context, String action, Bundle extras, int jobId, long delayMillis) {
        Schedulers.postOnMainDelayed(() -> sendAction(context, action, extras, jobId), delayMillis);
    }

    /** Stops the upload: cancels the pending jobs whose service is in this package. */
    public static void stopUpload(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Without a scheduler no job can be pending, so there is nothing to cancel.
        if (scheduler == null) {
            return;
        }
        // The trailing dot limits the match to class names inside this package and its
        // subpackages. UploadService's full name begins with it, while a package whose name merely
        // starts the same way does not.
        String pkg = UploadServiceController.class.getPackage().getName() + ".";
        // Every pending job of the app is checked; only those whose service class falls under the
        // prefix are cancelled, others stay.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService() != null && job.getService().getClassName().startsWith(pkg)) {
                scheduler.cancel(job.getId());
            }
        }
    }
}
