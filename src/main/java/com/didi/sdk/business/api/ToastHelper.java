/*
 * Both methods pass the text unchanged to ToastManager, so an error toast looks the same as any
 * other and a null text is dropped there.
 */
package com.didi.sdk.business.api;

/** Toasts of business messages (server error texts and the like); a null text shows nothing. */
public final class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void showToast(String message) {
        ToastManager.getInstance().show(message);
    }

    public void showError(String message) {
        ToastManager.getInstance().show(message);
    }
}
