/*
 * Returns the provider held by DialogServiceManager, looking it up on first use.
 */
package com.didi.sdk.business.api;

/** Hands the dialog service of {@link DialogServiceManager} to callers that ask for it here. */
public final class DialogServiceHolder {

    private DialogServiceHolder() {
    }

    public static DialogServiceProvider getInstance() {
        return DialogServiceManager.getProvider();
    }
}
