package rensaro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

/**
 * Shortens a restarted animation in proportion to how far the cancelled one had still to go, so a
 * restart does not replay the full length.
 */
public class NavAnimationHelper {
    public static final String TAG = "NavAnimationHelper";
    public float interpolatedFactor = 1.0f;
    public float durationScale = 1.0f;

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    public interface AnimatorFactory {
        Animator create(boolean restart);
    }

    public final void applyAnimation(Animator animator, long durationMillis, final AnimationEndCallback animationEndCallback) {
        animator.setInterpolator(new DecelerateInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // Records the fraction not yet played; cancelIfStarted uses it as the next
                // duration scale. Example: cancelled at input = 0.3 gives 0.7.
                NavAnimationHelper.this.interpolatedFactor = 1.0f - input;
                return super.getInterpolation(input);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Cancel is followed by onAnimationEnd on Android, so this flag keeps the callback for
            // finished runs only. Start resets it so a reused animator reports again.
            public boolean ignoreEnd = false;

            @Override
            public void onAnimationCancel(Animator animator) {
                this.ignoreEnd = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!this.ignoreEnd) {
                    animationEndCallback.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                this.ignoreEnd = false;
            }
        });
        // With durationScale 0.7, a 500 ms duration becomes 350 ms. The scale is never reset to 1
        // here, so it also applies to later starts.
        animator.setDuration((long) (((float) durationMillis) * this.durationScale));
    }

    // A cancelled animation leaves its remaining fraction as the duration scale of the next one.
    public final void cancelIfStarted(Animator animator) {
        if (animator.isStarted()) {
            animator.cancel();
            this.durationScale = this.interpolatedFactor;
        }
    }

    /**
     * Passing a previous animator means restart: it is cancelled if running and the factory is
     * told true. Null means a fresh start with false.
     */
    public Animator start(long durationMillis, Animator animator, AnimatorFactory animatorFactory, AnimationEndCallback animationEndCallback) {
        Animator newAnimator;
        if (animator != null) {
            cancelIfStarted(animator);
            NavLog.log(TAG, "cancel and restart");
            newAnimator = animatorFactory.create(true);
        } else {
            NavLog.log(TAG, "new start");
            newAnimator = animatorFactory.create(false);
        }
        applyAnimation(newAnimator, durationMillis, animationEndCallback);
        return newAnimator;
    }
}
