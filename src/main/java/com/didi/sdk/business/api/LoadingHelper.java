/*
 * Keeps at most one LoadingDialogManager: each show dismisses the previous dialog first, and hide
 * dismisses and forgets it. The activity from attachActivity is held weakly, so once that activity
 * is collected, showLoading() does nothing.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

import ba0.LoadingDialogManager;

/**
 * The one loading dialog of business calls: shown over an activity (the one given, else the one
 * attached last) until hidden.
 */
public final class LoadingHelper {
    private static final LoadingHelper INSTANCE = new LoadingHelper();

    private WeakReference<Activity> attached = new WeakReference<>(null);
    private LoadingDialogManager dialog;

    private LoadingHelper() {
    }

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    /** The activity later showLoading() calls without one use. */
    public void attachActivity(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    public void showLoading() {
        showLoading(attached.get(), false);
    }

    public void showLoading(Activity activity, boolean cancelable) {
        // No activity, or one already finishing: return and leave any current dialog as it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Dismissing first means a second show never leaves the earlier dialog on screen with no
        // reference left to close it.
        hideLoading();
        dialog = new LoadingDialogManager(activity);
        dialog.showDialog(cancelable);
    }

    public void hideLoading(Activity activity) {
        hideLoading();
    }

    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
