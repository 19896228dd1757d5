package g9;

import android.animation.Animator;
import android.animation.ValueAnimator;

/** Follows a marker's moving animation: each frame, and whether the move ended or was cancelled. */
public abstract class MovingAnimListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    private boolean canceled;

    public abstract void onMovingEnd();

    public abstract void onMovingCanceled();

    @Override
    public void onAnimationStart(Animator animation) {
        canceled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled) {
            onMovingEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
        onMovingCanceled();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
