package anim;

import android.animation.Animator;

import androidx.annotation.CallSuper;

/**
 * Animator.AnimatorListener that tracks the running state of an animator.
 */
public abstract class TrackingAnimatorListener implements Animator.AnimatorListener {

  /**
   * Both flags stay set after an end; isRunning() clears only when running is reset or cancelled
   * is set.
   */
  public boolean running = false;
  public boolean cancelled = false;

  public boolean isRunning() {
    return running && !cancelled;
  }

  /**
   * Called when the animator starts.
   */
  @CallSuper
  @Override public void onAnimationStart(Animator animator) {
    this.cancelled = false;
    this.running = true;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  /**
   * Called when the animator is cancelled.
   */
  @CallSuper @Override public void onAnimationCancel(Animator animator) {
    // A cancelled animator still gets onAnimationEnd afterwards, so running is cleared there, not
    // here.
    this.cancelled = true;
  }

  /**
   * Called when the animator ends.
   */
  @Override public final void onAnimationEnd(Animator animator) {
    // Subclass code runs while running is still true; clearing the flag first would make
    // isRunning() false inside onEnd.
    onEnd(animator);
    this.running = false;
  }

  /**
   * Called when the animation has ended, before the running flag is cleared.
   */
  public void onEnd(Animator animator) {
  }
}
