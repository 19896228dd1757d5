/*
 * Singleton in front of ToastHelper: show drops missing text and otherwise toasts it.
 */
package com.didi.sdk.business.api;

/** Short messages to the driver; every display mode shows as a toast. */
public final class MessageApi {
    private static final MessageApi INSTANCE = new MessageApi();

    private MessageApi() {
    }

    public static MessageApi getInstance() {
        return INSTANCE;
    }

    public void show(String text, int mode) {
        // Null or zero-length text shows nothing, so callers need not check before calling.
        if (text == null || text.isEmpty()) {
            return;
        }
        ToastHelper.getInstance().showToast(text);
    }
}
