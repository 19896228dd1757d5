/*
 * One process-wide instance, reached through InstanceHolder, keeps the callbacks the app registers
 * for private mode. Its fields stay null until they are set.
 */
package com.megvii.liveness;

import com.megvii.lv5.sdk.listener.GetConfigCallback;
import com.megvii.lv5.sdk.listener.MegLiveVerifyLoadingCallback;
import com.megvii.lv5.sdk.manager.MegLiveDetectPrivateListener;

/** The private mode's session: the app's config callback and its detection listener. */
public class ConfigManager implements ConfigClient, DetectSession {
    public GetConfigCallback getConfigCallback;
    public MegLiveDetectPrivateListener privateListener;
    public MegLiveVerifyLoadingCallback verifyLoadingCallback;

    /** A detection that cannot start: the app's listener hears it as a pre-detect result. */
    public void notifyError(int code, String message) {
        // With no private listener, the error is dropped silently.
        if (privateListener != null) {
            privateListener.onPreDetectFinish(code, message);
        }
    }

    /**
     * The nested holder class means the instance is made on first use of InstanceHolder.
     */
    public static final class InstanceHolder {
        public static final ConfigManager INSTANCE = new ConfigManager();
    }
}
