/*
 * On each animator frame it copies the animated value into the EggView's guideRatio and asks for a
 * redraw.
 */
package com.megvii.liveness;

import android.animation.ValueAnimator;

import com.evvemex.csg.lv5.sdk.view.EggView;

/** Moves the egg's guide frame as its animator runs. */
public class GuideAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final EggView view;

    public GuideAnimationListener(EggView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an animator over Float values, as ValueAnimator.ofFloat makes; any other
        // value type throws here.
        view.guideRatio = (Float) animator.getAnimatedValue();
        view.invalidate();
    }
}
