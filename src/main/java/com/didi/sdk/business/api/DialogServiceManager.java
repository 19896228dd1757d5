/*
 * Keeps the one dialog provider for the process and shows a native loading dialog. The provider is
 * found lazily, once, through the lookup, and the default provider is used when the lookup gives
 * null. Every static accessor and showDialog overload goes through service(), so all callers share
 * that provider. The loading dialog is tracked separately in one field. showLoading replaces it, a
 * delayed timer may close it, and dismissDialog closes both it and the provider's dialogs.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Holds the dialog service: the provider registered for the lookup, or the default one that shows
 * {@link ba0.BaseDialog}s.
 */
public final class DialogServiceManager {

    private static final DialogServiceManager INSTANCE = new DialogServiceManager();

    /**
     * Volatile so a provider published under the lock is seen fully by threads that read it
     * without locking.
     */
    private volatile DialogServiceProvider provider;

    /**
     * The loading dialog now shown, or null; at most one is tracked at a time.
     */
    private ProgressDialog loading;

    private DialogServiceManager() {
    }

    public static DialogServiceManager getInstance() {
        return INSTANCE;
    }

    public static DialogServiceProvider getProvider() {
        // getProvider, getDialogService and getService all return this same provider.
        return INSTANCE.service();
    }

    public static DialogServiceProvider getDialogService() {
        return getProvider();
    }

    public static DialogServiceProvider getService() {
        return getProvider();
    }

    /** Looks the provider up now; later calls keep it. */
    public void initService() {
        service();
    }

    private DialogServiceProvider service() {
        // Reads the volatile field once, so a non-null value skips the lock entirely.
        DialogServiceProvider p = provider;
        if (p == null) {
            synchronized (this) {
                // Checked again under the lock so two threads racing here run the lookup only
                // once.
                if (provider == null) {
                    DialogServiceProvider found = spi.ServiceLoader.load(DialogServiceProvider.class).get();
                    // Once set, the provider is never replaced, even if one is registered later.
                    provider = found != null ? found : new DefaultDialogServiceProvider();
                }
                p = provider;
            }
        }
        return p;
    }

    public void showDialog(Context context, DialogServiceProvider.DialogInfo dialogInfo) {
        service().showDialog(context, dialogInfo);
    }

    public <T> void showDialog(Context context, DialogServiceProvider.DialogInfo dialogInfo,
                               DialogServiceProvider.Callback<T> callback) {
        service().showCallbackDialog(context, dialogInfo, callback);
    }

    public void dismissAll() {
        service().dismissAll();
    }

    /** Shows a dialog whose every action (confirm or cancel) is passed to {@code listener}. */
    public <T> void showDialogWithListener(Context context, DialogServiceProvider.DialogInfo dialogInfo,
                                           final DialogServiceProvider.DialogListener<T> listener) {
        // Confirm and cancel both end in the same listener call with the same arguments, so the
        // listener cannot tell which happened. A null listener makes both calls no-ops.
        service().showCallbackDialog(context, dialogInfo, new DialogServiceProvider.Callback<T>() {
            @Override
            public void onConfirm(String dialogOrderId, T response, String key) {
                if (listener != null) {
                    listener.onDialogAction(dialogOrderId, response, key);
                }
            }

            @Override
            public void onCancel(String dialogOrderId, T response, String key) {
                if (listener != null) {
                    listener.onDialogAction(dialogOrderId, response, key);
                }
            }
        });
    }

    /**
     * Shows one loading dialog over {@code activity} with {@code msg} (none when null); it closes
     * by itself after {@code timeoutSeconds} when that is above 0, or through {@link #dismissDialog}.
     */
    public void showLoading(Activity activity, String msg, boolean cancelable, long timeoutSeconds,
                            DialogInterface.OnCancelListener onCancel) {
        // A missing or finishing activity cannot host a window, so nothing is shown or replaced.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes any earlier loading dialog first, which keeps only one on screen.
        dismissLoading();
        final ProgressDialog dialog = new ProgressDialog(activity);
        if (msg != null) {
            dialog.setMessage(msg);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(onCancel);
        dialog.show();
        loading = dialog;
        // The timeout is in seconds; 3 gives a 3000 ms delay, and 0 or less sets no timer.
        if (timeoutSeconds > 0) {
            activity.getWindow().getDecorView().postDelayed(() -> {
                // Identity check: if a newer loading dialog replaced this one meanwhile, the old
                // timer leaves the new one open.
                if (loading == dialog) {
                    dismissLoading();
                }
            }, timeoutSeconds * 1000L);
        }
    }

    /** Closes the loading dialog and every dialog the service shows. */
    public void dismissDialog() {
        dismissLoading();
        dismissAll();
    }

    private void dismissLoading() {
        ProgressDialog dialog = loading;
        // Cleared before dismissing, so a second call finds null and does nothing.
        loading = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // its window is already gone with the activity
            }
        }
    }
}
