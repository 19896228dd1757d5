package com.megvii.liveness;

import android.content.Context;

/**
 * Holds the context used for loading resources, preferring the SDK's own context.
 */
public class ResourceLoader {
    public static ResourceLoader instance;
    public static String tag;

    public Context context;

    public ResourceLoader(Context ctx) {
        // The manager's context wins, and ctx is used only when the manager has none.
        context = FaceLivenessManager.getInstance().getContext() != null ? FaceLivenessManager.getInstance().getContext() : ctx;
    }
}
