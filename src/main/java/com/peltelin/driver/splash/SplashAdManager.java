/*
 * A process-wide singleton that relays SplashManager's results to at most one screen callback.
 * refreshIfExpired registers a relay with SplashManager and then asks it to refresh. The relay
 * reads the callback field only when a result arrives, so a screen that detached in between is not
 * called. detachCallback clears both this callback and SplashManager's.
 */
package com.peltelin.driver.splash;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.splash.model.SplashResponse;

/**
 * Hands the splash ad to the splash screen: one callback at a time, told on the main thread
 * whether an ad is ready to show or none is. The ads themselves (download, cache, choice of the
 * one active now) are {@link SplashManager}'s.
 */
public final class SplashAdManager {

    private static final SplashAdManager INSTANCE = new SplashAdManager();

    public interface Callback {
        void onSplashReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap splash);

        void onSplashFailed();
    }

    /**
     * Holds one callback only: setCallback replaces any earlier one instead of adding to it, and
     * null detaches without touching SplashManager.
     */
    @Nullable
    private Callback callback;

    private SplashAdManager() {
    }

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    public void detachCallback() {
        this.callback = null;
        SplashManager.getInstance().detachCallback();
    }

    /**
     * Tells the callback about the cached ad active now (ready, or failed when there is none) and
     * has the cache refreshed from the server when it is due.
     */
    public void refreshIfExpired() {
        SplashManager manager = SplashManager.getInstance();
        manager.loadSplash(new SplashManager.SplashCallback() {
            @Override
            public void onSplashReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap bitmap) {
                // The field is read once into a local, so the null check and the call act on the
                // same callback even if detachCallback runs between them.
                Callback c = callback;
                if (c != null) {
                    c.onSplashReady(entity, bitmap);
                }
            }

            @Override
            public void onSplashSkipped() {
                // A skipped splash is reported as onSplashFailed, so the screen treats "no ad to
                // show" and "failed" the same way.
                Callback c = callback;
                if (c != null) {
                    c.onSplashFailed();
                }
            }
        });
        manager.refreshIfExpired();
    }
}
