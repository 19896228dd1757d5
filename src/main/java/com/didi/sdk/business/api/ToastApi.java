/*
 * Looks up a string resource on the app context and passes its text to ToastHelper.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.tools.utils.ktx.ContextHelper;

/** Toasts a string resource through {@link ToastHelper}. */
public final class ToastApi {
    private static final ToastApi INSTANCE = new ToastApi();

    public static ToastApi getInstance() {
        return INSTANCE;
    }

    public void showToast(int resId) {
        // getString throws Resources.NotFoundException when resId is not a string resource.
        ToastHelper.getInstance().showToast(ContextHelper.getAppContext().getString(resId));
    }
}
