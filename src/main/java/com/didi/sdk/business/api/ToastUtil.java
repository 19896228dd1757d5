/*
 * Forwards showToast unchanged to ToastHelper's shared instance, and on to ToastManager, which
 * drops a null text.
 */
package com.didi.sdk.business.api;

/** ToastHelper under the name some callers use. */
public final class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showToast(String message) {
        ToastHelper.getInstance().showToast(message);
    }
}
