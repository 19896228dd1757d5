/*
 * Pushes each animation frame's value into the EggView and invalidates it so it redraws; the
 * animator must yield Integer values, or the cast fails.
 */
package com.megvii.liveness;

import android.animation.ValueAnimator;

import com.evvemex.csg.lv5.sdk.view.EggView;

public class EggAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final EggView view;
    public EggAnimationListener(EggView view) {
        this.view = view;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        view.animatedValue = ((int) animator.getAnimatedValue());
        view.invalidate();
    }
}
