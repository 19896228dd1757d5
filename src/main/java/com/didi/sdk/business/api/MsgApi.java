/*
 * Singleton that keeps at most one non-cancelable progress dialog per activity, recorded in a weak
 * map. showLoading and hideLoading are meant to be paired for the same activity.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.Map;
import java.util.WeakHashMap;

/** What the message screens ask of the app: the loading indicator over a screen. */
public class MsgApi {
    private static final MsgApi INSTANCE = new MsgApi();
    /**
     * Weak keys let a destroyed activity be collected even if hideLoading was never called; its
     * entry then drops out of the map.
     */
    private final Map<Activity, ProgressDialog> loading = new WeakHashMap<>();

    public static MsgApi getInstance() {
        return INSTANCE;
    }

    public void showLoading(Activity activity) {
        // Skipped for a finishing activity and when a dialog is already recorded, so a second
        // showLoading does not stack dialogs.
        if (activity == null || activity.isFinishing() || loading.containsKey(activity)) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        loading.put(activity, dialog);
    }

    public void hideLoading(Activity activity) {
        // The entry is removed before dismissing, so a later showLoading on the same activity can
        // show a new dialog.
        ProgressDialog dialog = activity == null ? null : loading.remove(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
