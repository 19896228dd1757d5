/*
 * Forwards show unchanged to ToastManager's shared instance, so a null message shows nothing and
 * no state is kept here.
 */
package com.didi.sdk.business.api;

/** The toast service under the name some callers use; hands on to {@link ToastManager}. */
public final class ToastProvider {
    private static final ToastProvider INSTANCE = new ToastProvider();

    private ToastProvider() {
    }

    public static ToastProvider getInstance() {
        return INSTANCE;
    }

    public void show(String message) {
        ToastManager.getInstance().show(message);
    }
}
