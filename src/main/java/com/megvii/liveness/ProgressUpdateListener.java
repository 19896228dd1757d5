/*
 * Each animator frame turns the animated fraction into the cover's loading angle, then asks the
 * view to redraw with it.
 */
package com.megvii.liveness;

import android.animation.ValueAnimator;

import com.evvemex.csg.lv5.sdk.view.CircleLoadingCoverView;

/** Turns the cover's loading arc as the animator runs. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleLoadingCoverView view;

    public ProgressUpdateListener(CircleLoadingCoverView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, or the cast throws. A value of 0.25 gives 90
        // degrees, and 1 gives a full 360-degree circle.
        view.loadingAngle = 360f * (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
