/*
 * One shared provider whose getDefaultInterpolator builds a new PathInterpolator on each call, a
 * cubic curve with control points (0.4, 0) and (0.2, 1).
 */
package anim;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** The interpolators the address pages animate with. */
public class InterpolatorProvider {
    private static final InterpolatorProvider INSTANCE = new InterpolatorProvider();

    public static InterpolatorProvider getInstance() {
        return INSTANCE;
    }

    /** Ease in and out. */
    public Interpolator getDefaultInterpolator() {
        return new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    }
}
