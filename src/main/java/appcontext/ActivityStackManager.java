/*
 * Tracks live activities in creation order and counts the started ones to report when the app as a
 * whole enters the foreground or the background. The single instance follows one Application at a
 * time. Activity callbacks update the list and the counter under the instance lock, and listeners
 * are notified only after that lock is released.
 */
package appcontext;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stack of the app's live activities, kept from the application's activity callbacks (the
 * application installs it at its start).
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application installedOn;
    /**
     * Copy-on-write, so the notify loops can iterate without the lock while another thread
     * registers a callback.
     */
    private final List<LifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Counts activities between start and stop; only the 0-to-1 and 1-to-0 transitions notify
     * listeners.
     */
    private int startedActivities;

    /** Told when the app's first screen starts (state 1, foreground) and its last one stops (state 2, background). */
    public interface LifecycleCallback {
        void notifyState(int state);
    }

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /** Starts following the application's activities; a second call for the same application does nothing. */
    public synchronized void install(Application application) {
        if (installedOn == application) {
            return;
        }
        // Switching to another application detaches from the old one and resets the list and the
        // counter, because the old activities no longer apply.
        if (installedOn != null) {
            installedOn.unregisterActivityLifecycleCallbacks(this);
        }
        activities.clear();
        startedActivities = 0;
        installedOn = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void registerCallback(LifecycleCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** A copy of the live activities, oldest first. */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /** The newest live activity, or null. */
    @Nullable
    public synchronized Activity getTopActivity() {
        // "Top" means the last-created activity still alive, which follows creation order, not
        // which activity is resumed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (this) {
            // Example: A starts (0 to 1, state 1 sent), B starts (1 to 2, nothing), A stops (2 to
            // 1, nothing), B stops (1 to 0, state 2 sent).
            if (startedActivities++ != 0) {
                return;
            }
        }
        for (LifecycleCallback callback : callbacks) {
            callback.notifyState(1);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (this) {
            // A stop that arrives while the counter is zero, say from an activity started before
            // install, is ignored so the count never goes negative.
            if (startedActivities == 0 || --startedActivities != 0) {
                return;
            }
        }
        for (LifecycleCallback callback : callbacks) {
            callback.notifyState(2);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
