/*
 * Runs a 300 ms integer animation and relays its start, every frame's value and its end to an
 * optional AnimatorCallback. The animator is started before it is returned, so the caller gets it
 * only to cancel or inspect it. A cancel is not forwarded separately, although Android still calls
 * onAnimationEnd after a cancel.
 */
package h6;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * 动画工具类
 */

public class AnimatorUtils {

    public static final int ANIMATION_DURATION = 300;

    /**
     * callback may be null; values go from start to end, for example 0 to 100 over 300 ms.
     */
    public static ValueAnimator animateInt(int start, int end, final AnimatorCallback callback) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);

        valueAnimator.setDuration(ANIMATION_DURATION);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (callback != null) {
                    // ofInt yields boxed Integer values, which are unboxed here for the callback.
                    callback.onAnimationUpdate(((Integer) animation.getAnimatedValue()).intValue());
                }
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
        return valueAnimator;
    }
}
