/*
 * Feeds each animation step into the distance screen's egg view as its grow ratio.
 */
package com.megvii.liveness;

import android.animation.ValueAnimator;

import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;

/** Grows the egg from its small to its big size while the user is asked to come closer. */
public class CloserAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final DistanceFlashFaceLivenessDetectActivity activity;

    public CloserAnimationListener(DistanceFlashFaceLivenessDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs a float animator; an animated value of any other type throws
        // ClassCastException here.
        activity.eggView.setGrowRatio((Float) animator.getAnimatedValue());
    }
}
