/*
 * Stand-in for the safety one-SDK's page settings (com.didi.safety.onesdk, outside code): what a
 * capture page tells the SDK it offers, kept as set; its dialogs are plain alert dialogs.
 */
package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.app.AlertDialog;

import dialogs.DialogListeners;

public class SafetyBusinessConfig {
    public final Activity activity;
    public boolean albumUploadSwitch;
    public BuryPoint.Params buryParams;
    public int themeColor;

    public SafetyBusinessConfig(Activity activity) {
        this.activity = activity;
    }

    /** An error with a retry: the retry and cancel buttons. */
    public void showRetryDialog(String eventId, int code, String message,
                                DialogListeners.ClickListener retry, DialogListeners.ClickListener cancel) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("Retry", (d, w) -> retry.onClick())
                .setNegativeButton(android.R.string.cancel, (d, w) -> cancel.onClick()).show();
    }

    public void showErrorDialog(String eventId, int code, String message, DialogListeners.ClickListener ok) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> ok.onClick()).show();
    }

    public void showSuccessDialog(Activity act, String message, int icon, DialogListeners.ClickListener ok) {
        new AlertDialog.Builder(act).setIcon(icon).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> ok.onClick()).show();
    }

    public SafetyBusinessConfig setBuryParams(BuryPoint.Params buryParams) {
        this.buryParams = buryParams;
        return this;
    }

    public SafetyBusinessConfig setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    /** The quit question: cancel (may be null) and confirm. */
    public void showConfirmDialog(DialogListeners.ClickListener cancel, DialogListeners.ClickListener confirm) {
        new AlertDialog.Builder(activity).setMessage("Quit?")
                .setPositiveButton(android.R.string.ok, (d, w) -> confirm.onClick())
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (cancel != null) {
                        cancel.onClick();
                    }
                }).show();
    }

    public SafetyBusinessConfig setAlbumUploadSwitch(boolean albumUploadSwitch) {
        this.albumUploadSwitch = albumUploadSwitch;
        return this;
    }
}
