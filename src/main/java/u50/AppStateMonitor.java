/*
 * Tracks whether the app is in the foreground or background by counting activities that are
 * started but not yet stopped, using lifecycle callbacks registered in the constructor. When the
 * count goes from zero to one, the shared AppState is set to foreground. When a stop brings the
 * count back to zero, it is set to background and the current time is recorded.
 * getBackgroundDuration measures from that recorded time.
 */
package u50;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

public class AppStateMonitor {

    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * visible.
     */
    public final AtomicInteger activityCount = new AtomicInteger(0);
    public final AppState appState = new AppState();

    public AppStateMonitor(Context context) {
        registerCallbacks(context);
    }

    public int getState() {
        return appState.getState();
    }

    public boolean isInBackground() {
        return appState.isBackground();
    }

    /**
     * @return elapsed milliseconds since the app went to the background
     */
    public long getBackgroundDuration() {
        return appState.getElapsedSinceBackground();
    }

    public final void registerCallbacks(Context context) {
        Application app;
        if (context instanceof Application) {
            app = (Application) context;
        } else {
            // Any other context is resolved to its application context, so the callbacks cover
            // every activity of the process.
            app = (Application) context.getApplicationContext();
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The check comes before the increment, so only the step from 0 to 1 sets
                // foreground; starting a second activity while one is visible leaves the state
                // unchanged.
                if (activityCount.get() == 0) {
                    appState.setState(AppState.APP_STATE_FOREGROUND);
                }
                activityCount.incrementAndGet();
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count is decremented before it is tested, so switching screens (B started,
                // count 2, then A stopped, count 1) never reaches zero and records no background.
                activityCount.decrementAndGet();
                if (activityCount.get() == 0) {
                    appState.setState(AppState.APP_STATE_BACKGROUND);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static class AppState {
        /**
         * Reports foreground until an activity stop first brings the count to zero.
         */
        public volatile int state = APP_STATE_FOREGROUND;
        public volatile long backgroundStartMillis;

        public static final int APP_STATE_FOREGROUND = 1;
        public static final int APP_STATE_BACKGROUND = 2;

        public long getElapsedSinceBackground() {
            // elapsedRealtime is monotonic and includes deep sleep, so changes to the wall clock
            // do not affect the duration.
            return SystemClock.elapsedRealtime() - backgroundStartMillis;
        }

        public boolean isBackground() {
            return state == APP_STATE_BACKGROUND;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
            // Only entering the background records the time; returning to the foreground keeps the
            // last value.
            if (this.state == APP_STATE_BACKGROUND) {
                this.backgroundStartMillis = SystemClock.elapsedRealtime();
            }
        }
    }
}
