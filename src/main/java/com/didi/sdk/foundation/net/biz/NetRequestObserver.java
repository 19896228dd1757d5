/*
 * Watches a lifecycle for one request. On destroy it marks itself cancelled, cancels the request
 * and stops watching. CommonRequestCallback checks cancelled before each delivery and posts detach
 * once a reply is delivered.
 */
package com.didi.sdk.foundation.net.biz;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.net.NetRequestManager;

/**
 * Cancels a request when the lifecycle it was sent with is destroyed; its answer is then not
 * delivered.
 */
public class NetRequestObserver implements LifecycleEventObserver {

    /** Gives the tag that NetRequestManager.cancelRequest takes. */
    public interface RequestTagProvider {
        Object getRequestTag();
    }

    public final Lifecycle lifecycle;
    public final RequestTagProvider tagProvider;
    /**
     * Volatile because lifecycle events set it on the main thread, while deliveries may read it on
     * okhttp's thread.
     */
    public volatile boolean cancelled;

    public NetRequestObserver(Lifecycle lifecycle, RequestTagProvider tagProvider) {
        this.lifecycle = lifecycle;
        this.tagProvider = tagProvider;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Set before cancelling, so a reply already queued for delivery is dropped even when
            // cancelRequest comes too late to stop the call.
            cancelled = true;
            NetRequestManager.getInstance().cancelRequest(tagProvider.getRequestTag());
            lifecycle.removeObserver(this);
        }
    }

    /** The request is done: stop watching (main thread). */
    public void detach() {
        lifecycle.removeObserver(this);
    }
}
