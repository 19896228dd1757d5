package com.peltelin.driver.splash;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.splash.model.SplashResponse;

/**
 * Hands the splash ad to the splash screen: one callback at a time, told on the main thread
 * whether an ad is ready to show or none is.
 */
public final class SplashAdManager {

    private static final SplashAdManager INSTANCE = new SplashAdManager();

    public interface Callback {
        void onSplashReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap splash);

        void onSplashFailed();
    }

    @Nullable
    private Callback callback;
    @Nullable
    private SplashResponse.Entity readyEntity;
    @Nullable
    private Bitmap readyBitmap;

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
    }

    /** Keeps a loaded ad (its entity and decoded image) for the next splash. */
    public void offer(@NonNull SplashResponse.Entity entity, @NonNull Bitmap bitmap) {
        this.readyEntity = entity;
        this.readyBitmap = bitmap;
    }

    /**
     * Tells the callback, on the main thread, about the ad kept for now: ready when one is kept
     * and active at this moment, failed otherwise.
     */
    public void refreshIfExpired() {
        final SplashResponse.Entity entity = readyEntity;
        final Bitmap bitmap = readyBitmap;
        final boolean ready = entity != null && bitmap != null && isActiveNow(entity);
        Schedulers.postOnMain(new Runnable() {
            @Override
            public void run() {
                Callback c = callback;
                if (c == null) {
                    return;
                }
                if (ready) {
                    c.onSplashReady(entity, bitmap);
                } else {
                    c.onSplashFailed();
                }
            }
        });
    }

    private static boolean isActiveNow(SplashResponse.Entity entity) {
        if (entity.timeSegments == null) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        for (SplashResponse.TimeSegment segment : entity.timeSegments) {
            if (segment.isActiveAt(now)) {
                return true;
            }
        }
        return false;
    }
}
