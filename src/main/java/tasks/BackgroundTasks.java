/*
 * Cancels every job the app has scheduled, using the system JobScheduler that it gets through the
 * application singleton.
 */
package tasks;

import android.app.job.JobScheduler;
import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** The app's scheduled background jobs. */
public final class BackgroundTasks {

    private BackgroundTasks() {
    }

    /** Cancels every job the app has scheduled. */
    public static void stopAll() {
        JobScheduler scheduler = (JobScheduler) HHDriverApplication.getInstance()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getSystemService can return null when the service is not available; in that case there
        // is nothing to cancel, so the call returns quietly.
        if (scheduler != null) {
            scheduler.cancelAll();
        }
    }
}
