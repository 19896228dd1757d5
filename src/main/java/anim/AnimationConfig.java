/*
 * Immutable bundle of animation settings: two interpolators, start and end values, an int array, a
 * ratio, duration, height, delay and color, each set once by the constructor and read through
 * public final fields.
 */
package anim;

import android.view.animation.Interpolator;

public class AnimationConfig {
    public final Interpolator interpolator;
    public final Interpolator reverseInterpolator;
    public final float startValue;
    /**
     * The caller's array is stored as is, not copied, so later writes to it by the caller show
     * through here.
     */
    public final int[] values;
    public final float endValue;
    public final float ratio;
    public final int duration;
    public final int height;
    public final int delay;
    public final int color;

    public AnimationConfig(Interpolator interpolator, Interpolator reverseInterpolator, float startValue, int[] values, float endValue, float ratio, int duration, int height, int delay, int color) {
        this.interpolator = interpolator;
        this.reverseInterpolator = reverseInterpolator;
        this.startValue = startValue;
        this.values = values;
        this.endValue = endValue;
        this.ratio = ratio;
        this.duration = duration;
        this.height = height;
        this.delay = delay;
        this.color = color;
    }
}
