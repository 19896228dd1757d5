/*
 * Shows a toast through ToastUtils with the context of HHDriverApplication's instance.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.app.HHDriverApplication;

import hd.ToastUtils;

/** Shows toasts on the application context for callers that hold no context. */
public final class ToastManager {

    private static final ToastManager INSTANCE = new ToastManager();

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(String message) {
        // Returns early on null so ToastUtils is never called without a text; an empty string is
        // still passed on.
        if (message == null) {
            return;
        }
        ToastUtils.showToast(HHDriverApplication.getInstance().getApplicationContext(), message);
    }
}
