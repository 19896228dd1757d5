/*
 * Concrete progress drawable that fills its bar with one corner radius on every corner, animates
 * changes over 800 ms with a decelerating curve, and lets callers swap fill and track colors at
 * runtime. Each color setter calls invalidateSelf so the change is redrawn.
 */
package q8;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public class RoundedSmoothProgressDrawable extends SmoothProgressDrawable {
    public static final long DURATION = 800;
    public float radius;
    public int trackColor;
    public int color;

    public RoundedSmoothProgressDrawable(float radius, int trackColor, int color) {
        this.radius = radius;
        this.trackColor = trackColor;
        this.color = color;
    }

    @Override
    public float[] getRadii() {
        // Path.addRoundRect takes an x and a y radius for each of the four corners, so eight equal
        // values round every corner alike.
        return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    @Override
    public TimeInterpolator getInterpolator() {
        // A new interpolator on each call; setProgress fetches one per animation it starts.
        return new DecelerateInterpolator();
    }

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        invalidateSelf();
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public long getDuration() {
        return DURATION;
    }

    @Override
    public int getTrackColor() {
        return trackColor;
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }
}
