package com.didi.sdk.business.core.locationreport.upload;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

/** Starts and stops the upload of the reported locations, which runs as scheduled jobs of this package. */
public final class UploadServiceController {

    private UploadServiceController() {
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
