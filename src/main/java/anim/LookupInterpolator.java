/*
 * Maps an input fraction to an output by linear interpolation over a table of samples spaced
 * evenly from 0 to 1, with inputs outside that range pinned to 0 or 1.
 */
package anim;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float step;
    public final float[] values;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // Gap between neighbouring samples; a five-entry table gives 0.25.
        this.step = 1.0f / (float) (values.length - 1);
    }

    // Linearly interpolates between the two table entries around the input.
    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Capping at length minus two keeps position plus one inside the table; five entries and
        // input 0.6 give position 2.
        final int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

        final float quantized = position * step;

        final float lower = values[position];
        final float upper = values[position + 1];

        // Continuing that case: quantized is 0.5, and (0.6 - 0.5) / 0.25 puts the result 0.4 of
        // the way from values[2] to values[3].
        return lower + (input - quantized) / step * (upper - lower);
    }

}
