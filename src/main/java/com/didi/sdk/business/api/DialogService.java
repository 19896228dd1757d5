/*
 * Shows a dialog without a listener by forwarding it to the provider that DialogServiceManager
 * holds.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/** Shows a dialog through the app's dialog service ({@link DialogServiceManager}). */
public final class DialogService {
    private static final DialogService INSTANCE = new DialogService();

    private DialogService() {
    }

    public static DialogService getInstance() {
        return INSTANCE;
    }

    public void showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        // No click listener is attached, so clicks reach nobody through this call.
        DialogServiceManager.getProvider().showDialog(context, info);
    }
}
