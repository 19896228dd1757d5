/*
 * Counts activities started minus activities stopped on one registered Application and switches
 * between foreground and background when that count leaves or returns to zero. init must run with
 * a context whose application context is an Application. Until then, and until the first start,
 * the state reads BACKGROUND. Each change updates appState before listeners are told.
 */
package com.didi.mapbizinterface.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

/** Whether the app is in the foreground (an activity started) or the background; tells listeners of changes. */
public class AppStateMonitor {
    public enum AppState {
        FOREGROUND,
        BACKGROUND
    }

    public interface OnAppStateChangedListener {
        void onAppStateChanged(AppState appState);
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    private final CopyOnWriteArraySet<OnAppStateChangedListener> listeners = new CopyOnWriteArraySet<>();
    private int started;
    private Application registeredOn;
    private volatile AppState appState = AppState.BACKGROUND;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Returns early when this Application is already registered, so repeated init calls don't
        // count activities twice, or when the application context is not an Application.
        if (registeredOn == context.getApplicationContext() || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        registeredOn = (Application) context.getApplicationContext();
        started = 0;
        registeredOn.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity activity) {
                // Starting A takes the count from 0 to 1 and gives FOREGROUND; starting B makes 2;
                // stopping A makes 1; stopping B makes 0 and gives BACKGROUND.
                if (started++ == 0) {
                    change(AppState.FOREGROUND);
                }
            }

            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    change(AppState.BACKGROUND);
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    private void change(AppState state) {
        appState = state;
        // Listeners run on the thread that delivered the lifecycle callback; the copy-on-write set
        // lets them add listeners during the loop.
        for (OnAppStateChangedListener listener : listeners) {
            listener.onAppStateChanged(state);
        }
    }

    public AppState getAppState() {
        return appState;
    }

    public void addListener(OnAppStateChangedListener listener) {
        // A new listener hears only later changes, and adding the same listener twice is ignored.
        listeners.add(listener);
    }
}
