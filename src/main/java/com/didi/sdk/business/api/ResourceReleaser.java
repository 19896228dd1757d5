/*
 * Clears Glide's in-memory image cache on request; the single instance holds no state.
 */
package com.didi.sdk.business.api;

import com.bumptech.glide.Glide;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.ktx.AppContextKt;

/** Frees the memory the app keeps for its screens (the image cache) before it exits. */
public final class ResourceReleaser {

    private static final ResourceReleaser INSTANCE = new ResourceReleaser();

    private ResourceReleaser() {
    }

    public static ResourceReleaser getInstance() {
        return INSTANCE;
    }

    public void release() {
        // Glide requires clearMemory on the main thread, so the work is posted there; release may
        // return before the cache is cleared.
        Schedulers.runOnMainThread(() -> Glide.get(AppContextKt.getAppContext()).clearMemory());
    }
}
