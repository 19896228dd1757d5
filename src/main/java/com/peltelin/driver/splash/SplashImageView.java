/*
 * Image view that asks SplashAdManager for a splash ad, displays it, and relays ready and failed
 * results to an AdListener. loadAd installs a callback on the manager and then asks it to refresh
 * if expired, and the callback ignores results once the view has left the window. On detach, the
 * view fires close tracking for a shown ad, detaches the manager callback and clears its own
 * state.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.DriverEventTracker;

/**
 * 展示启动页广告View。
 *
 */
public final class SplashImageView extends AppCompatImageView implements View.OnClickListener {

    /**
     * Starts true so that results arriving before the first attach are still shown; cleared on
     * detach so that late callbacks are ignored.
     */
    public boolean attached = true;

    @Nullable
    public AdListener adListener;

    @Nullable
    public Intent targetIntentAfterAdClosed;

    @Nullable
    public SplashResponse.Entity loadedEntity;


    public SplashImageView(Context context) {
        super(context);
        setupView(context);
    }

    public void setTargetIntentAfterAdClosed(Intent targetIntent) {
        this.targetIntentAfterAdClosed = targetIntent;
    }

    public SplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Click listeners set from outside are discarded. The view installs itself as its own listener
     * through the superclass, and only after an ad has loaded.
     */
    @Override
    public final void setOnClickListener(@Nullable OnClickListener l) {}

    /**
     * 开始加载广告。
     *
     * @param listener 监听广告展示和关闭的回调
     */
    public void loadAd(@Nullable AdListener listener) {

        // When the environment check fails, no callback is installed and the listener never hears
        // back.
        if (!com.didi.sdk.tools.utils.EnvUtils.Checker.isReady()) {
            return;
        }

        adListener = listener;

        SplashAdManager.getInstance().setCallback(new SplashAdManager.Callback() {

            @Override
            public void onSplashReady(@NonNull final SplashResponse.Entity entity, @NonNull Bitmap splash) {

                if (!attached) {
                    return;
                }

                // Shows the bitmap and records the entity before notifying the listener, because
                // SplashActivity reads getLoadedEntity inside its ready handler.
                setImageBitmap(splash);
                setVisibility(View.VISIBLE);

                DriverEventTracker.trackMarketingResourceShow("splash", entity.logData);

                loadedEntity = entity;
                SplashImageView.super.setOnClickListener(SplashImageView.this);

                if (adListener != null) {
                    adListener.onSplashReady(entity, splash);
                }
                AdTrackHelper.INSTANCE.track(entity.impTracks);
            }

            @Override
            public void onSplashFailed() {
                if (!attached) {
                    return;
                }

                if (adListener != null) {
                    adListener.onSplashFailed();
                }
            }
        });
        // The callback is set before the refresh is requested, so it is already in place for any
        // result the refresh produces.
        SplashAdManager.getInstance().refreshIfExpired();
    }

    @Nullable
    public SplashResponse.Entity getLoadedEntity() {
        return loadedEntity;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {

        // Close tracking fires only when an ad was actually shown. State is then cleared so that a
        // later attach starts empty.
        if (loadedEntity != null) {
            AdTrackHelper.INSTANCE.track(loadedEntity.closeTracks);
        }
        SplashAdManager.getInstance().detachCallback();
        attached = false;
        loadedEntity = null;
        adListener = null;
        super.onDetachedFromWindow();
    }

    /**
     * Taps on the ad image itself do nothing; the ad link is opened from the activity's link row
     * instead.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Adds a skip event to the manager callback, so one listener receives ready, failed and
     * skipped events.
     */
    public interface AdListener extends SplashAdManager.Callback {

        /**
         * 广告被跳过，将转向目标页。
         */
        void onAdSkipped();
    }
}
