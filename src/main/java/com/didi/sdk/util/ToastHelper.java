/*
 * Each method builds a toast with Toast.makeText and shows it at once. showToast and the
 * resource-based success and error variants all end in the same short toast, so they look alike.
 * Toast.makeText needs a thread with a Looper, so call these on the main thread.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.widget.Toast;

/** Shows plain toasts; the Alt variants show the same toast through the application context. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        showShortToast(context, message);
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Building on the application context keeps the toast from holding the caller's activity.
     */
    public static void showShortToastAlt(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToastAlt(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /** A success toast of a string resource. */
    public static void showSuccessToast(Context context, int resId) {
        // The resource is resolved on the caller's context before the toast is built.
        showShortToast(context, context.getString(resId));
    }

    /** An error toast of a string resource. */
    public static void showErrorToast(Context context, int resId) {
        showShortToast(context, context.getString(resId));
    }
}
