/*
 * Tracks every activity of this base in creation order from onCreate to onDestroy, and also the
 * one that is resumed, in static state shared by all instances. getTopActivity walks the list from
 * the newest end, getCurrentActivity reads the resumed one, and finishAllActivities finishes a
 * copy of the list. Each instance also records whether it is started and whether it is resumed.
 */
package com.didi.sdk.business.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's own screens. It keeps the stack of its live activities, so the app can reach
 * the top one, the one in the foreground, and finish them all.
 */
public class BaseRawActivity extends FragmentActivity {

    /**
     * Creation order, newest last; every read and write synchronizes on the list itself.
     */
    private static final List<BaseRawActivity> ACTIVITIES = new ArrayList<>();
    /**
     * Set in onResume and cleared only by the same activity. So if B resumes and A is destroyed
     * afterwards, current stays B.
     */
    private static BaseRawActivity current;

    /** Whether the screen sets up the status bar; full-screen pages turn it off. */
    public boolean statusBarEnabled = true;

    private boolean visibleState;
    private boolean foreground;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (ACTIVITIES) {
            ACTIVITIES.add(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        visibleState = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        foreground = true;
        current = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        foreground = false;
        if (current == this) {
            current = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visibleState = false;
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so getTopActivity does not return it while it is torn
        // down.
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(this);
        }
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** Started and not yet stopped. */
    public boolean isVisibleState() {
        return visibleState;
    }

    /** Resumed and not yet paused. */
    public boolean isForeground() {
        return foreground;
    }

    /** The most recently created activity that is still alive and not finishing, or null. */
    @Nullable
    public static FragmentActivity getTopActivity() {
        synchronized (ACTIVITIES) {
            // Newest first, skipping finishing ones: with [A, B] and B finishing, A is returned.
            for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
                BaseRawActivity activity = ACTIVITIES.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    @Nullable
    public static FragmentActivity getTopFragmentActivity() {
        return getTopActivity();
    }

    /** The activity in the foreground (resumed), or null when none is. */
    @Nullable
    public static FragmentActivity getCurrentActivity() {
        return current;
    }

    @Nullable
    public static FragmentActivity currentActivity() {
        return getCurrentActivity();
    }

    public static void finishAllActivities() {
        List<BaseRawActivity> snapshot;
        synchronized (ACTIVITIES) {
            // Activities are finished from a copy, outside the lock, so onDestroy removing entries
            // cannot disturb the loop.
            snapshot = new ArrayList<>(ACTIVITIES);
        }
        for (BaseRawActivity activity : snapshot) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
