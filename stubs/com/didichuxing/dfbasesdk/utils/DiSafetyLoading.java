/*
 * Stand-in for the face SDK's loading dialog (com.didichuxing.dfbasesdk, outside code): a progress
 * dialog over its activity with the text set; without an activity it only keeps whether it shows.
 */
package com.didichuxing.dfbasesdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class DiSafetyLoading {
    private final Activity activity;
    private ProgressDialog dialog;
    public String text;
    public int icon;
    public boolean showing;

    public DiSafetyLoading(Activity activity) {
        this.activity = activity;
    }

    public DiSafetyLoading setLoadingText(String text) { this.text = text; return this; }
    public DiSafetyLoading setMessage(String text) { return setLoadingText(text); }
    public DiSafetyLoading setLoadingIcon(int icon) { this.icon = icon; return this; }
    public DiSafetyLoading setIcon(int icon) { return setLoadingIcon(icon); }

    public void showLoading() {
        showing = true;
        if (activity != null && !activity.isFinishing()) {
            // Only the text reaches the dialog, and the icon is never shown, unlike the SDK's
            // loading view.
            dialog = ProgressDialog.show(activity, null, text);
        }
    }

    public void show() { showLoading(); }

    public void dismissLoading() {
        showing = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismiss() { dismissLoading(); }
}
