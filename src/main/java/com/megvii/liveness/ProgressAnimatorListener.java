/*
 * Mirrors the animator's lifecycle into the cover view's fields. Start sets LOADING. End sets END
 * and clears the loading flag, so the view's drawing can follow where the animation stands.
 */
package com.megvii.liveness;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evvemex.csg.lv5.sdk.view.CircleLoadingCoverView;

/** Keeps the cover's loading state with its animator. */
public class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final CircleLoadingCoverView view;

    public ProgressAnimatorListener(CircleLoadingCoverView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.state = CircleLoadingCoverView.State.LOADING;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // END and loading=false are set together. Since Animator.cancel also triggers
        // onAnimationEnd, a cancelled animator ends in the same state.
        view.state = CircleLoadingCoverView.State.END;
        view.loading = false;
    }
}
