/*
 * Returns the provider that DialogServiceManager holds, looking it up on first use.
 */
package com.didi.sdk.business.api;

/** The app's dialog service under the name some callers use ({@link DialogServiceManager}). */
public final class DialogServices {
    private DialogServices() {
    }

    public static DialogServiceProvider getDialogService() {
        return DialogServiceManager.getProvider();
    }
}
